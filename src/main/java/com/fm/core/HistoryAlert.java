/*
 * Holds one application alert's kind, subtype, text, data and progress flag; all fields are final
 * except createTime.
 */
package com.fm.core;

import com.fm.core.enums.ApplicationAlertsEnum;
import com.fm.core.enums.ApplicationAlertsType;

public class HistoryAlert {
    
 	public final ApplicationAlertsEnum applicationAlertsEnum;
    public final ApplicationAlertsType subtype;
    public final String text;
    public final String data;
    /**
     * Set to the current time when the object is built; the six-argument constructor overwrites it
     * afterwards, so copies keep the original alert's time.
     */
    public long createTime = System.currentTimeMillis();
    public final boolean isProgress;

    public HistoryAlert(
            ApplicationAlertsEnum applicationAlertsEnum,
            String text,
            ApplicationAlertsType subtype,
            String data,
            boolean isProgress) {

        this.applicationAlertsEnum = applicationAlertsEnum;
        this.text = text;
        this.subtype = subtype;
        this.data = data;
        this.isProgress = isProgress;
    }

	public HistoryAlert(
			final ApplicationAlertsEnum applicationAlertsEnum,
			final String text,
			final ApplicationAlertsType subtype,
			final String data,
			final boolean isProgress,
			final long createTime) {

		this.applicationAlertsEnum = applicationAlertsEnum;
		this.text = text;
		this.subtype = subtype;
		this.data = data;
		this.isProgress = isProgress;
		this.createTime = createTime;
	}

	/**
	 * Copies every field of the given Alert, including its createTime, so other must not be null.
	 */
	public HistoryAlert(final Alert other) {
		this(other.applicationAlertsEnum,
				other.text,
				other.subtype,
				other.data,
				other.isProgress,
				other.createTime);

	}

}
