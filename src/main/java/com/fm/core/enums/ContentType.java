/*
 * Maps numeric content-type ids and lowercase names to constants. Lookup by id falls back to
 * UNKNOWN, and the two predicates classify a constant by checking its own id against a fixed group
 * of constants.
 */
package com.fm.core.enums;

import com.fm.libcore4all.utils.CollectionUtilsFm;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public enum ContentType {
    UNKNOWN(-1, "unknown"),
    MUSIC(0, "music"),
    NOTUSED(1,"notused"), // 1
    SILENCE(2, "silence"), // 2
    KARAOKE(3, "karaoke"), // 3
    VIDEO(4, "video"), // 4
    IMAGE(5, "image"), //5
    VIDEO_BACKGROUND(6, "video_background"), // 6
    AUDIO_ORDER(7, "audio_order"); // 7

    private int id;
    private String name;

    ContentType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose id matches. An id
     * with no match, such as 8, yields UNKNOWN rather than null, and -1 also gives UNKNOWN.
     */
    public static ContentType createById(int id) {
        ContentType result = UNKNOWN;
        for (ContentType elem : ContentType.values()) {
            if (elem.getId() == id) {
                result = elem;
                break;
            }
        }
        return result;
    }

    /**
     * Compares by id rather than by identity. A null or empty list gives false.
     */
    protected boolean isContainsIds(final List<ContentType> contentTypesList) {
        boolean result = false;
        if (!CollectionUtilsFm.isEmpty(contentTypesList)) {
            for (ContentType contentType : contentTypesList) {
                if (id == contentType.getId()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public boolean isVideo() {
        return isContainsIds(Arrays.asList(VIDEO, VIDEO_BACKGROUND));
    }

    /**
     * True for ids 0, 2, 3, 4 and 7. IMAGE, VIDEO_BACKGROUND, NOTUSED and UNKNOWN give false.
     */
    public boolean isMainContent() {
        return isContainsIds(Arrays.asList(KARAOKE, VIDEO, MUSIC, SILENCE, AUDIO_ORDER));
    }

}
