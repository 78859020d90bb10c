/*
 * Identifies which source list a track download is queued for, using an int id and a name, and
 * resolves a constant from either. Both lookups return null, not a default, when the input is null
 * or empty or matches nothing.
 */
package com.fm.core.enums;

import com.fm.libcore4all.utils.ObjectUtils;
import com.fm.libcore4all.utils.StringUtils;

public enum DownloadQueueTrackEnum {

    USER_PLAYLIST(0, "user_playlist"),
    SEARCH_PLAYLIST(1, "search_playlist"),
    BACK_SCHEDULE(2, "back_schedule"),
    MAIN_SCHEDULE(3, "main_schedule"),
    /**
     * This name is camelCase unlike the others. createByName still matches it because both sides
     * are lowercased before comparing.
     */
    USER_QUEUE_TO_DOWNLOAD_MODEL(4, "userQueueToDownloadModel"),
    ANNOUNCES(5, "announces"),
    ORDERS(6, "orders"),
    KARAOKE(7, "karaoke");

    private int id;
    private String name;

    DownloadQueueTrackEnum(int id, String name) {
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
     * The Integer id is unboxed in the comparison, which is why the null check must come first.
     * For example, createById(4) gives USER_QUEUE_TO_DOWNLOAD_MODEL and createById(8) gives null.
     */
    public static DownloadQueueTrackEnum createById(Integer id) {
        DownloadQueueTrackEnum result = null;
        if (id != null) {
            for(DownloadQueueTrackEnum downloadQueueTrack: DownloadQueueTrackEnum.values()) {
                if (downloadQueueTrack.id == id) {
                    result = downloadQueueTrack;
                    break;
                }
            }
        }
        return result;
    }

    public static DownloadQueueTrackEnum createByName(String nameParam) {
        DownloadQueueTrackEnum result = null;
        if (!StringUtils.isEmpty(nameParam)) {
            // Lowercasing both the argument and each stored name makes matching case-insensitive,
            // so "USERQUEUETODOWNLOADMODEL" resolves to USER_QUEUE_TO_DOWNLOAD_MODEL.
            nameParam = nameParam.toLowerCase();
            for(DownloadQueueTrackEnum downloadQueueTrack: DownloadQueueTrackEnum.values()) {
                if (ObjectUtils.nullSafeEquals(downloadQueueTrack.name.toLowerCase(), nameParam)) {
                    result = downloadQueueTrack;
                    break;
                }
            }
        }
        return result;
    }

}
