/*
 * Lists six named cases, each with a fixed integer id from 0 to 5 in declaration order, read
 * through getId; the constructor stores each literal once at class initialization.
 */
package com.fm.core.enums;

public enum VppPlayerNothingSource {
    changeBackgroundVideoMode(0),
    BackVideoControlProvider_DISABLE_BACK_VIDEOS_FT_SILENCE(1),
    BackVideoControlProvider_ENABLE_SILENCE_ONLY(2),
    BackVideoControlProvider_ENABLE_BACK_VIDEOS_ONLY_WO_SILENCE__SILENCE_QUEUE(3),
    BackVideoControlProvider_ENABLE_BACK_VIDEOS_ONLY_WO_SILENCE__NEXT_TRACK_DELAY_FOR_BACK_VIDEO(4),
    BackVideoControlProvider_switchToPlayNothingIfNeed(5),
    ;

    private int id; //0,1,2...

    VppPlayerNothingSource(int id_){
        id = id_;
    }

    public int getId(){return id;}

}
