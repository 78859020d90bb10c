/*
 * Lists the places that can close or restart the application, each with a fixed integer id read
 * through getId. Most constant names join a class-like prefix and a method with an underscore,
 * naming where the close starts.
 */
package com.fm.core.enums;

public enum AppCloseSource {
    trayHelper_closeApplication(0),
    appManager_initialize_error(1),
    fmApiClient_checkLicenseError_isBlocked(2),
    monitorStateSenderTask_processPlayerNotResponding(3),
    mainViewPresenter_errorCheckLicenseEventReceiver_error_check_license_key(4),
    mainViewPresenter_clearFileCacheAndRestartApp(5),
    appManager_setDefaultUncaughtExceptionHandler(6),
    rxHandler_postDelayed_error(7),
    restartCommandExecutor_exec(8),
    autoRestartTask_restart(9),
    restartHandlerExternal(10),
    shutdownHandlerExternal(11),
    updateVersionHelper_silentInstall(12),
    updateVersionHelper_installUpdate(13),
    /**
     * main_stop carries 29 although it is declared between the constants with ids 13 and 14, so
     * ids do not follow declaration order and ordinal() cannot stand in for getId().
     */
    main_stop(29),
    app_onCreate(14),
    updateVersionHelper_InstallPackageWithSystemApp(15),
    rootVideoFragment_onResume(16),
    exoPlayerBase_handleWhenPlayerIsNotReadyVeryLongTime(17),
    autoRestartTask_doInBackground_reboot(18),
    playerWidget_onReceive_close(19),
    playerWidgetNoNet_onReceive_close(20),
    appManager_initialize(21),
    checkUpdateResourceTask_afterApplySkin(22),
    SPAudioPlayerProvider_startNewPlayerIfNeed(23),
    SPVideoPlayerProvider_startNewPlayerIfNeed(24),
    AppManager_threadOverFlow(25),

    /**
     * Counting main_stop, the ids 0 to 29 are each used exactly once across the constants.
     */
    CloseAppHandler(26),
    restartHandlerInner(27),
    SetExternalConfigHandler(28)

    ;

    private int id;

    private AppCloseSource(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

}
