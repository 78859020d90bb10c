/*
 * Defines a closed set of named constants, each bound to a fixed integer id given in its
 * declaration and read back through getId. The ids run from 0 upward in declaration order until
 * one gap, so from there on the id and the position reported by ordinal() stop matching. No lookup
 * from id back to a constant is provided here, so any such mapping must be built by callers, for
 * example by scanning values() and comparing getId.
 */
package com.fm.core.enums;

public enum VisualUpdaterEventType {
    /**
     * Ids start at 0 and go up by one per constant through 59; each is passed to the constructor
     * and stored unchanged.
     */
    MOVE_NODE(0),
    RESIZE_NODE(1),

    enterKeyPane_changeBounds(2),

    musicTrackPane_changeBounds(3),
    musicTrackPane_mouseDragged(4),
    musicTrackPane_mousePressed(5),

    circleRunnerFtPane_circleRunnerFtLabel_mouseDragged(6),
    circleRunnerFtPane_circleRunnerFtLabel_mousePressed(7),

    mainStageRootPane_repaintMe(8),
    volumeManageMainPane_showOrHide3SoundPanels(9),

    colorSliderPane_mousePressed(10),
    colorSliderPane_mouseDragged(11),
    colorSliderPane_mouseReleased(12),

    mainStageRootPane_showDefaultStatePane(13),
    mainStageRootPane_showEnterKeyPane(14),
    mainStageRootPane_updatePlayerInfo(15),
    mainStageRootPane_updatePlayerPosition(16),
    mainStageRootPane_updateSoundOptionsAtForms(17),
    mainStageRootPane_updateAlerts(18),
    mainStageRootPane_updateStatuses(19),
    mainStageRootPane_updatePlaceId(20),
    oneTrackPane_showOneTrackMoverPane(21),
    oneTrackPane_createMoveUpProcAsSafe(22),
    oneTrackPane_createMoveDownProcAsSafe(23),
    oneTrackPane_createMoveToEndProcAsSafe(24),
    oneTrackPane_deleteFromQueueProcAsSafe(25),
    mainStageRootPane_updateAddressAndPointName(26),
    defaultStatePane_repaintMe(27),
    mainStageRootPaneController_showVideo(28),
    mainStageRootPane_showOrHideVideoPlayer(29),
    manageCollapsedPane_tonguePaneClicked(30),
    manageCollapsedPane_showOrHideProgressInfo(31),
    trackListPane_scrollPaneCont_layoutBoundsChanged(32),
    mainStageRootPane_showLicenseKeyError(33),
    updateHintPaneCoordinates(34),
    updateInformationPaneCoordinates(35),
    rootVideoFragment_onResume(36),
    mainStageRootPane_removePreloader(37),
    mainActivity_showDefaultStatePane(38),
    mainActivity_updateAddressAndPointName(39),
    mainActivity_updatePlaceId(40),
    mainActivity_showEnterKeyPane(41),
    defaultScreenFragment_showOrHideProgressInfo(42),
    mainActivity_showLicenseKeyError(43),
    mainActivity_updatePlayerInfo(44),
    mainActivity_updatePlayerPosition(45),
    mainViewController_showVideo(46),
    mainActivity_showOrHideVideoPlayer(47),
    mainActivity_showOrHideInformationPane(48),
    mainActivity_updateStatuses(49),
    manageCollapsedPane_updateOpacityAfterTongueClick(50),
    mainActivity_updateAlerts(51),
    limitedFuncStageRootPane_repaintMe(52),
    limitedFuncStageRootPane_removePreloader(53),
    limitedFuncStageRootPane_showLimitedPlayingInfoPane(54),
    traslationPane_showScheduleEditPane(55),
    leftOfCenterSchedulePane_scheduleSaveProcAsSafe(56),
    schedulePlaylistPane_scrollPaneCont_layoutBoundsChanged(57),
    leftOfCenterSchedulePane_scrollPaneCont_layoutBoundsChanged(58),
    flowHidingsButtonsPane_showHiddingButtons(59),
    /**
     * No constant has id 60: this one carries 61 while its ordinal() is 60, and every later
     * constant's id is one above its ordinal, so code that stores or compares these values must
     * use getId rather than ordinal().
     */
    playlistInSchedulePane_createRemovePlaylistProcAsSafe(61),
    playlistInSchedulePane_showSchedulePlaylistDropdownPane(62),
    playlistInSchedulePane_createCheckboxClickProcAsSafe(63),
    leftOfCenterSchedulePane_scheduleRepeatPaneProc(64),
    leftOfCenterSchedulePane_createScheduleCopyProcAsSafe(65),
    defaultStatePane2024_showOrHideVolumeOptionsPane(66),
    myTranslHistEtcTabPane_showMyTranslTabPane(67),
    myTranslHistEtcTabPane_showTracksHistoryTabPane(68),
    trackListPane2024_scrollPaneCont_layoutBoundsChanged(69),
    myTranslTabPane_showTracksListPaneTabAsSafe(70),
    myTranslTabPane_showPlaylistsTabAsSafe(71),
    leftOfCenterSchedulePane_createSchedulePublishProcAsSafe(72),
    leftOfCenterSchedulePane_createPeriodEditProcAsSafe(73),
    periodEditPane_createToHoursClickProcAsSafe(74),
    periodEditPane_createFromHoursClickProcAsSafe(75),
    oneTrackPane2024_showOneTrackMoverPane(76),
    oneTrackPane2024_createMoveUpProcAsSafe(77),
    oneTrackPane2024_createMoveDownProcAsSafe(78),
    oneTrackPane2024_createMoveToEndProcAsSafe(79),
    oneTrackPane2024_deleteFromQueueProcAsSafe(80),
    myTranslTabPane_showAnnouncesTabAsSafe(81),
    transparentButtonFtBorderPane_saveClickProc(82),
    casesOfCollapsedPane_showCasesOfCollapsePane(83),
    manageCollapsedPane_openManageExpandedPane(84),
    manageCollapsedPane_openCollapsedOverViewPane(85),
    /**
     * casesOfCollapsedPane_ (ids 86, 87) and casesOfCollapsePane_ (ids 135, 137) differ by one
     * letter but are separate constants; valueOf and switch cases match the exact name, so picking
     * the wrong spelling selects a different id.
     */
    casesOfCollapsedPane_createExpandToFullScreen(86),
    casesOfCollapsedPane_createCollapseToBottomPane(87),
    leftOfCenterSchedulePane_showTimesOfDayPaneAsSafe(88),
    leftOfCenterSchedulePane_showHoursPaneAsSafe(89),
    casesOfTraslationPane_showCasesOfCollapsePane(90),
    casesOfTraslationPane_createGoToEditPane(91),
    informationPane2024_showInformationPane2024AsSafe(92),
    collapsedOverViewPane2024_changehangeVisibleOfUnderTonguePane(93),
    periodEditPane_createShuffleCheckboxClickProcAsSafe(94),
    memoryManagePane_scrollPaneCont_layoutBoundsChanged(95),
    expandedOverViewPane2024_changehangeVisibleOfManageExpandedPane2024(96),
    defaultScreenPaneNoNet_onResumeProc(97),
    andr_anySoundVolumePane_updateCurrVolumeBySeekBarUserMoving(98),
    autoHiderForRelativeLayoutToReSize_changeVisibility(99),
    defaultStatePane2024_changeBounds(100),
    andr_trackPane_actionDragEnteredProcAsSafe(101),
    andr_trackPane_actionDragExitedProcAsSafe(102),
    andr_trackPane_actionDropProcAsSafe(103),
    andr_trackPane_actionDragEndedProcAsSafe(104),
    andr_trackPane_dndActionUnknown(105),
    andr_mainActivityNoNet_onBackPressed(106),
    mainStageRootPane_updateFormsWhenServicesWasChanged(107),
    andr_mainActivitySd1_onBackPressed(108),
    andr_anyCacheSizePane_updateCurrVolumeBySeekBarUserMoving(109),
    mainActivity_showWarningWindowIfTracksCanNotSkip(110),
    andr_TrackListPaneFragment_createRecyclerViewOnScrollListener(111),
    andr_RecyclerViewTracksDndImpl_createFreeTrackListUpdating(112),
    resizableBackImage_changeBounds(113),
    defaultStatePane2024sd1_changeBounds(114),
    enterKeyPane2024_changeBounds(115),
    leftOfCenterPane2024_scrollPaneCont_changeBounds(116),
    andr_mainActivitySd1_onResume(117),
    andr_mainActivitySd1_onPause(118),
    andr_mainActivityNoNet_onResume(119),
    andr_mainActivityNoNet_onPause(120),
    mainViewPresenter_initRunnable(121),
    mainViewPresenter_finishLoadingRunnable(122),
    vlcVideoPlayer_videoPlayer_onRepaint(123),
    vlcVideoPlayer_MainStageRootPane_updatePlayerPosition(124),
    vlcVideoPlayer_MainStageRootPane_updatePlayerInfo(125),
    vlcVideoPlayer_MainStageRootPane_updateNextTrack(126),
    mainStage_addEventOnFocusedPropertyAsSafe(127),
    defaultStatePane2024_openManageExpandedPane(128),
    VLCVideoPlayerSP_prepareWithParamsAfterUrlChecked(129),
    mainStage_setOnShown(130),
    mainStage_iconifiedProperty(131),
    vlcVideoPlayer_MainStageRootPane_showVideoPlayerFtHideBgImage(132),
    vlcVideoPlayer_MainStageRootPane_hideVideoPlayerFtShowBgImage(133),
    vlcVideoPlayer_CollapsedOverViewPane2024Sd1_actionWhenMouseWasMoved(134),
    casesOfCollapsePane_createExpandToFullScreen(135),
    NoNetClientsDesignProvider_openManageExpandedPaneFromLimitedStage(136),
    casesOfCollapsePane_createCollapseToBottomPane(137),
    ExpandedOverViewPane2024_changeVisibleForManageExpandedPaneWhenSP_1(138),
    ExpandedOverViewPane2024_changeVisibleForManageExpandedPaneWhenSP_2(139),
    NoNetClientsDesignProvider_openManageCollapsedPaneFromLimitedStage(140),
    /**
     * The _1, _2 and _3 suffixes only keep the names distinct; ids 141 to 143 follow declaration
     * order and carry no link between the three.
     */
    SPCmdsExecutor_createRunnableByCmd_1(141),
    SPCmdsExecutor_createRunnableByCmd_2(142),
    SPCmdsExecutor_createRunnableByCmd_3(143),
    CasesOfCollapsePaneSd1_createExpandToFullScreen(144),
    vlcVideoPlayer_CollapsedOverViewPane2024Sd1_actionWhenMouseWasClicked(145),

    /**
     * Highest id, 146, on the 146th constant (ordinal 145); a new constant needs an id not already
     * in use, since nothing here checks for duplicates.
     */
    mainStageRootPane_setEnableUpdateDisplayOfMainStageState(146),
    /**
     * The lone semicolon closes the constant list, which Java requires before the field and
     * constructor that follow.
     */
    ;

    /**
     * Holds the number set once by the constructor; it is the only per-constant state.
     */
    int id; //0,1,2...

    /**
     * Enum constructors are implicitly private, so this runs once per constant while the enum
     * class is initialized, copying the literal from that constant's declaration.
     */
    VisualUpdaterEventType(int id_){
        id = id_;
    }

    /**
     * Returns the declared id, not ordinal(); for constants after the gap the two differ by one,
     * e.g. mainStageRootPane_setEnableUpdateDisplayOfMainStageState gives 146 here and 145 from
     * ordinal().
     */
    public int getId(){return id;}

}
