/*
 * Static helpers for track identifiers and for deciding whether a track can be played. A track is
 * playable unless it is video and the runtime cache has video disabled; the logging variant
 * records both flags through the external-API logger when it is not.
 */
package com.fm.utils;

import com.fm.core.ApiExternalSetPlayerTrackLogger;
import com.fm.core.PlaylistBaseTrack;
import com.fm.core.interfaces.IRuntimeCache;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.StringUtils;

public class TrackUtils {

    public static final String ZERO_PART = "-0000-0000";

    /**
     * Empty input gives "", and identifiers shorter than 26 characters come back unchanged. Longer
     * ones keep the first 18 and the last 8 characters with ZERO_PART between them, so a
     * 36-character ident keeps its length while characters 18 to 27 are replaced.
     */
    public static String normalizeTrackIdent(String trackIdent) {
        if (StringUtils.isEmpty(trackIdent)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int length = trackIdent.length();
        if (length < 26) {
            return trackIdent;
        }
        return sb.append(trackIdent.substring(0, 18)).
                           append(ZERO_PART).
                           append(trackIdent.substring(length - 8, length)).
                           toString();
    }

    public static boolean isAvailable(PlaylistBaseTrack track, IRuntimeCache iRuntimeCache) {
        return !track.getContentType().isVideo() ||
                iRuntimeCache.isVideoEnabled();
    }

    public static boolean isAvailableWithLoggingForApiExternal(IAppLogger appLogger,
        ApiExternalSetPlayerTrackLogger apiExtSetPlayerTrackLogger, PlaylistBaseTrack track, IRuntimeCache iRuntimeCache) {
        boolean available = isAvailable(track, iRuntimeCache);

        if ( ! available) {
            boolean trackContentVideo = track.getContentType().isVideo();
            boolean runtimeCacheVideoEnabled = iRuntimeCache.isVideoEnabled();
            String message = "isAvailableWithLoggingForApiExternal: The track is no available to play, because !TrackUtils.isAvailable(trackToPlay.track) == true" + 
                         String.format("\n trackContentVideo = %s, runtimeCacheVideoEnabled =%s", 
                                        trackContentVideo, runtimeCacheVideoEnabled);
            apiExtSetPlayerTrackLogger.addInfoToLog(appLogger, message);
        }

        return available;
    }

}
