/*
 * Playlist types main, back, ad, user and search, with ids 0 to 4 in declaration order, exposed
 * only through getId.
 */
package com.fm.core.enums;

public enum PlaylistSSType {
    TYPE_MAIN_PLAYLIST(0),
    TYPE_BACK_PLAYLIST(1),
    TYPE_AD_PLAYLIST(2),
    TYPE_USER_PLAYLIST(3),
    TYPE_SEARCH_PLAYLIST(4),
    ;

    private int id;

    PlaylistSSType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
