/*
 * Names the call sites that can request a repaint, each constant spelled as a class, an underscore
 * and a method. Each has a distinct id from 0 to 13 in declaration order.
 */
package com.fm.core.enums;

public enum MyTranslRepainterEventSource {
    QueuesContainer_reBuildTotalMainQueue(0),
    RightOfCenterPane2024_showTranslationPaneFtReLoadData(1),
    DefaultStatePane2024_showTracksListPaneTabCore(2),
    MyTranslTabPane_showTracksListPaneTabCore(3),
    MyTranslTabPane_showPlaylistsTabCore(4),
    DataUpdater_requestUpdates(5),
    MyTranslTabPane_showAnnouncesTabCore(6),
    AllSchedulesUpdaterTask_updateMainScheduleDirector(7),
    MyTranslHistEtcTabPane_showTracksHistoryTabPaneCore(8),
    MyTranslTabPaneFragment_showDefaultFragment(9),
    MyTranslTabPaneFragment_init_playlists(10),
    MyTranslTabPaneFragment_init_announces(11),
    MyTranslHistEtcTabPane_initAsSafe(12),
    CustomPlayerOperationsThread_addLastTrackToTotalPrevQueue(13)
    ;



    /**
     * Exposed only through getId; no lookup from id back to a constant exists here.
     */
    private int id;

    MyTranslRepainterEventSource(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
