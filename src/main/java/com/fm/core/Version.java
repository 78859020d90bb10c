/*
 * Stores a version text unchanged and compares two such texts through one static method. The
 * instance has no getters and no comparison of its own; the static method reads the stored text
 * directly.
 */
package com.fm.core;

import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.StringUtils;

/**
 * An application version made from its text, such as "1.4.12": dotted numbers.
 */
public class Version {

    private static final String TAG = Version.class.getName();

    private final String versionStr;

    public Version(String versionStr) {
        this.versionStr = versionStr;
    }

    /**
     * True when the candidate version is newer than the current one, comparing the dotted numbers
     * one by one (a missing part counts as 0). An empty or non-numeric version gives false.
     */
    public static boolean versionChangedByBothVersions(IAppLogger appLogger, Version candidate, Version current) {
        boolean result = false;
        try {
            if (candidate != null && current != null
                    && !StringUtils.isEmpty(candidate.versionStr) && !StringUtils.isEmpty(current.versionStr)) {
                String[] candidateParts = candidate.versionStr.trim().split("\\.");
                String[] currentParts = current.versionStr.trim().split("\\.");
                // The shorter version is padded with zeros: "1.4" against "1.4.0" compares 1 with
                // 1, 4 with 4 and 0 with 0, and gives false, while "1.10" against "1.9" gives true
                // since 10 is greater than 9.
                int maxLength = Math.max(candidateParts.length, currentParts.length);
                for (int i = 0; i < maxLength; i++) {
                    long candidatePart = i < candidateParts.length ? Long.parseLong(candidateParts[i].trim()) : 0;
                    long currentPart = i < currentParts.length ? Long.parseLong(currentParts[i].trim()) : 0;
                    if (candidatePart != currentPart) {
                        // The first differing part decides; when all parts are equal the loop ends
                        // with result still false.
                        result = candidatePart > currentPart;
                        break;
                    }
                }
            }
        } catch (Throwable ex) {
            // A part that is not a number, such as "1.a" or the empty part in "1..2", throws
            // NumberFormatException here; it is logged and false is returned. appLogger must not
            // be null, or this line throws.
            appLogger.logError(TAG, "", ex);
        }
        return result;
    }
}
