/*
 * Serializable holder of audio device state (support flag, mute, volume and a three-valued jack
 * status with integer codes -1, 0 and 1), each field starting from a fixed default.
 */
package com.fm.core;

import java.io.Serializable;

public class AudioDeviceInfo implements Serializable {
    public static enum JackStatus{
        DETACHED(-1)
        , UNKNOWN(0)
        , ATTACHE(1);
        private int value;
        private JackStatus(int value){this.value = value;}
        public int getInt(){
            return this.value;
        }
    }
    public boolean supportDeviceInfo; // false
    public boolean mute; // false
    public float volume = -1.0f;
    public JackStatus jackStatus = JackStatus.UNKNOWN;
    public String otherInfo = "";

}
