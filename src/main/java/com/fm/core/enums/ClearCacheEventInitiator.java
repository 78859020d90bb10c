/*
 * Identifies each place that can start a cache clear, with a fixed integer id read through getId.
 * Names join a class-like prefix and a method with an underscore, and where one method name
 * appears more than once, a trailing digit such as 0, 1 or 2 tells the entries apart.
 */
package com.fm.core.enums;

public enum ClearCacheEventInitiator {

    CleanCacheCommandExecutor_execute0(0),
    CleanCacheCommandExecutor_execute1(1),
    RemoveCacheHandler_execute0(2),
    RemoveCacheHandler_execute1(3),
    RemoveCacheHandler_execute2(4),
    RemoveCacheHandlerExternal_execute0(5),
    RemoveCacheHandlerExternal_execute1(6),
    CleanCacheExecutor_execInBackThread(7),
    CleanUserDataExecutor_execInBackThread(8),
    ClearCacheProvider_removeTracksCacheAtBackThread(9),
    ClearCacheProvider_getUsedSpace(10),
    PrivateSession_setLicenseKey(11),
    MainViewPresenter_clearFileCacheAndRestartApp(12),
    AppManager_processCaseWhenCacheStoreIsApsentBySomebody(13),
    DataUpdater_requestUpdates(14),
    ReleaseKeyHelper_releaseKey(15),
    ClearCacheHandler_execute(16),
    onePlaylistInMemManagePane_clearCacheForOtherPlaylist2(17),
    memoryManagePane_clearAllCacheAfterConfirm2(18),
    memoryManagePane_clearAllCacheAfterConfirm1(19),
    onePlaylistInMemManagePane_clearCacheForOtherPlaylist1(20),
    onePlaylistInMemManagePane_clearCacheForNoOtherPlaylists1(21),
    onePlaylistInMemManagePane_clearCacheForNoOtherPlaylists2(22),
    clearCacheProvider_removeCacheExceptExcluded(23),
    downloadService_tryFreeSpaceIfNeed1(24),
    downloadService_tryFreeSpaceIfNeed2(25),
    androidAppVersionUpdater_doUpdate(26),
    wwwSSUpdater_firstStartActions(27),
    updateVersionHelper_installUpdate(28),
    appUpdateProvider_step31AsSafe_p01(29),
    appUpdateProvider_step31AsSafe_p02(30),
    appUpdateProvider_step31AsSafe_p03(31),
    /**
     * Ids run from 0 to 32 in declaration order, each used once, yet the trailing digits do not
     * follow the ids: memoryManagePane_clearAllCacheAfterConfirm2 has 18 and
     * memoryManagePane_clearAllCacheAfterConfirm1 has 19. There is no lookup by id in this enum,
     * so getId is the only conversion.
     */
    appUpdateProvider_step32AsSafe(32)


    ;

    private int id;

    ClearCacheEventInitiator(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

}
