/*
 * Enumerates the call sites that can trigger a custom player action, each tagged with a readable
 * label. The label is a class name, a colon and a method name, sometimes followed by a point
 * marker. Constants carry no numeric id, so only the constant name and its label tell sources
 * apart, and getName returns the label.
 */
package com.fm.core.enums;

public enum CustomPlayerActionSource {
    CUSTOM_PLAYER_playOrPause("CustomPlayer: playOrPause()"),

    CUSTOM_PLAYER_processPlayerNotResponding("CustomPlayer: processPlayerNotResponding()"),
    CUSTOM_PLAYER_onError("CustomPlayer: onError()"),

    /**
     * Numbered variants such as onNextTrackClick1 and onNextTrackClick2 mark separate trigger
     * points inside one method. Their labels differ only by that suffix.
     */
    MAIN_VIEW_PRESENTER_onNextTrackClick1("MainViewPresenter: onNextTrackClick1()"),
    MAIN_VIEW_PRESENTER_onNextTrackClick2("MainViewPresenter: onNextTrackClick2()"),
    MAIN_VIEW_PRESENTER_onPlayPauseClick("MainViewPresenter: onPlayPauseClick()"),
    MAIN_VIEW_PRESENTER_onPrevTrackClick1("MainViewPresenter: onPrevTrackClick1()"),
    MAIN_VIEW_PRESENTER_onPrevTrackClick2("MainViewPresenter: onPrevTrackClick2()"),

    PLAYER_COMMAND_EXECUTOR_NextExecutor_execute("PlayerCommandExecutor: NextExecutor: execute()"),
    NEXT_ALL_HANDLER_EXTERNAL_serve("NextAllHandlerExternal: serve()"),
    NEXT_HANDLER_serve1("NextHandler: serve1()"),
    NEXT_HANDLER_serve2("NextHandler: serve2()"),
    PREV_HANDLER_serve1("PrevHandler: serve1()"),
    PREV_HANDLER_serve2("PrevHandler: serve2()"),
    START_HANDLER_serve("StartHandler: serve()"),
    PAUSE_HANDLER_serve("PauseHandler: serve()"),
    PLAY_HANDLER_serve("PlayHandler: serve()"),
    /**
     * Five point markers give separate labels to distinct places within the same onKey method, so
     * each place can be told apart in a label string.
     */
    IR_LISTENER_onKey_point1("IR_Listener: onKey(): point1"),
    IR_LISTENER_onKey_point2("IR_Listener: onKey(): point2"),
    IR_LISTENER_onKey_point3("IR_Listener: onKey(): point3"),
    IR_LISTENER_onKey_point4("IR_Listener: onKey(): point4"),
    IR_LISTENER_onKey_point5("IR_Listener: onKey(): point5"),
    ANDROID_KARAOKE_WRAPPER_prepare("AndroidKaraokeWrapper: prepare()"),
    SET_PLAYER_TRACK_HANDLER_serve1("SetPlayerTrackHandler: serve1()"),
    SET_PLAYER_TRACK_HANDLER_serve2("SetPlayerTrackHandler: serve2()"),
    SET_PLAYER_TRACK_HANDLER_EXTERNAL_serve1("SetPlayerTrackHandlerExternal: serve1()"),
    /**
     * The last constant has no trailing comma. The lone semicolon below ends the constant list
     * before the field declaration.
     */
    SET_PLAYER_TRACK_HANDLER_EXTERNAL_serve2("SetPlayerTrackHandlerExternal: serve2()")

    ;

    /**
     * Set once in the constructor and only read back through getName.
     */
    private String name;

    CustomPlayerActionSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
