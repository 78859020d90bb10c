/*
 * Pairs a QualityOptions object with a long change timestamp; both are plain fields with no
 * checks.
 */
package com.fm.core;

public class QualitySettings {

    private static final String TAG = QualitySettings.class.getName();

    private QualityOptions qualityOptions;


    /**
     * Starts at 0, and only setChangeTimestamp changes it; setting qualityOptions leaves it as it
     * was.
     */
    private long changeTimestamp = 0;


    public QualityOptions getQualityOptions() {
        return qualityOptions;
    }

    public void setQualityOptions(QualityOptions qualityOptions) {
        this.qualityOptions = qualityOptions;
    }

    public long getChangeTimestamp() {
        return changeTimestamp;
    }

    public void setChangeTimestamp(long changeTimestamp) {
        this.changeTimestamp = changeTimestamp;
    }

}
