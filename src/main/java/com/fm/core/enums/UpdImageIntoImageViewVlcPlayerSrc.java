/*
 * Three source markers with ids 0 to 2, each named ImageViewVideoSurfaceByAI followed by an
 * underscore and a member-style suffix.
 */
package com.fm.core.enums;

public enum UpdImageIntoImageViewVlcPlayerSrc {
    ImageViewVideoSurfaceByAI_animationTimer(0), ImageViewVideoSurfaceByAI_timeline(1), ImageViewVideoSurfaceByAI_allocatedBuffers(2)
    ;
    private int id;
    UpdImageIntoImageViewVlcPlayerSrc(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
