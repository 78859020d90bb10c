/*
 * Two stream transport kinds, HTTP and RTP, with no extra data.
 */
package com.fm.core.enums;

public enum StreamType {
    HTTP,
    RTP
}
