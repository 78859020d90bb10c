/*
 * Holds one application alert in final fields that the constructor sets once: its kind, subtype,
 * text, extra data and a progress flag.
 */
package com.fm.core;

import com.fm.core.enums.ApplicationAlertsEnum;
import com.fm.core.enums.ApplicationAlertsType;

public class Alert {
    public final ApplicationAlertsEnum applicationAlertsEnum;
    public final ApplicationAlertsType subtype;
    public final String text;
    public final String data;
    /**
     * Read from the system clock while the alert is being built, because field initializers run
     * before the constructor body, so callers cannot supply or change it.
     */
    public final long createTime = System.currentTimeMillis();
    public final boolean isProgress;

    public Alert(ApplicationAlertsEnum applicationAlertsEnum, String text,
                 ApplicationAlertsType subtype, String data,
                 boolean isProgress) {
        this.applicationAlertsEnum = applicationAlertsEnum;
        this.text = text;
        this.subtype = subtype;
        this.data = data;
        this.isProgress = isProgress;
    }
}
