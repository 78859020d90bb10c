/*
 * Two named constants with fixed ids 0 and 1, matching declaration order, exposed through getId.
 */
package com.fm.core.enums;

public enum VlcVideoSurfaceEnableUpdDisplaySrc {
    VideoPlayerPaneVlc_startResize(0),
    VideoPlayerPaneVlc_createAttachVideoSurfaceRunnable(1),;

    private int id; //0,1,2...

    VlcVideoSurfaceEnableUpdDisplaySrc(int id_){
        id = id_;
    }

    public int getId(){return id;}

}
