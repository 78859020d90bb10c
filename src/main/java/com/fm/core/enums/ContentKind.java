/*
 * Two constants with no data; the ordinal order puts AUDIO before VIDEO.
 */
package com.fm.core.enums;

/**
 * The kind of main content: audio or video.
 */
public enum ContentKind {
    AUDIO, VIDEO
}
