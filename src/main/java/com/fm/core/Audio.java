/*
 * Holds one track's metadata in public fields and turns it into a PlaylistBaseTrack for streaming.
 * asStream copies the name, artist, duration, mix points and cover. It maps json_custom.type to a
 * content type id and joins the additional artists into music, text and other author strings. It
 * then picks one entry of files through selectFileKey and derives the file size and bitrate from
 * that entry. determineQualityByAudio picks the video quality instead of the audio quality when
 * isVideoTrack finds a URL ending in ".mp4". getDurationSec keeps the whole-second duration in a
 * transient field that JSON and Java serialization skip.
 */
package com.fm.core;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fm.core.enums.ContentType;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.ConvertUtils;
import com.fm.libcore4all.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class Audio implements Serializable {
    private static final String TAG = Audio.class.getSimpleName();

    public static final String DEFAULT_QUALITY_BITRATE_VALUE = "320";

    public String id;
    public String name;
    protected String executor;
    protected String artist_merged;

    /**
     * executor is tried first and artist_merged second, with an empty string as the last fallback,
     * through nested checkEmpty calls.
     */
    public String getArtist() {
        return StringUtils.checkEmpty(executor, StringUtils.checkEmpty(artist_merged, ""));
    }

    protected String cover;
    public Double duration = 0.0;
    public Double mixIn = 0.0;
    public Double mixOut = 0.0;
    /**
     * Keyed like files; asStream scales the value for the chosen key by 1024 and truncates it, so
     * 2048.5 becomes 2097664.
     */
    public HashMap<String, Double> sizes = new HashMap<>();
    /**
     * Maps a quality key such as "mix", "320", "src" or "mp4" to a URL; selectFileKey chooses
     * which key asStream uses.
     */
    public HashMap<String, String> files = new HashMap<>(); // for stream
    public ContentTypeInfo json_custom = new ContentTypeInfo();
    public List<ArtistAdditionalInfo> artists_additional = new ArrayList<>();
    public int ts_modify;

    /**
     * Zero means not yet computed, so a duration under one second truncates to 0 and is recomputed
     * on every call.
     */
    @JsonIgnore
    private transient long cachedDurationSec = 0L; // in sec

    /**
     * Truncates toward zero, so 215.9 gives 215. Once a non-zero value is cached, later changes to
     * duration are not seen. A null duration returns whatever was cached before, which is 0 if
     * nothing was.
     */
    public long getDurationSec() {
        if (duration == null) {
            return this.cachedDurationSec;
        } else {
            if (this.cachedDurationSec == 0L) {
                this.cachedDurationSec = (long) this.duration.doubleValue();
            }
            return this.cachedDurationSec;
        }
    }

    public static class ContentTypeInfo {
        /**
         * asStream maps any value other than these three, including the empty default, to MUSIC.
         */
        public String type = ""; // "karaoke", "video", "video_background"
        public int karaoke_id = 0;
        public String copyright_string = "";
    }

    public static class ArtistAdditionalInfo {
        public String id;
        public String name;
        public ArtistRole role = new ArtistRole();
    }

    /**
     * asStream compares name_en with the two constants; any other role name, including the empty
     * default, ends up in "authors.other".
     */
    public static class ArtistRole {
        public static final String AUTHOR_TEXT = "lyricist";
        public static final String AUTHOR_MUSIC = "composer";
        public String name_en = ""; // "lyricist" (author_text - слова), "composer" (author_music - музыка)
    }

    /**
     * Returns null when id is empty. Any exception is logged and swallowed, and null is returned
     * too, so callers drop the track instead of taking a partly filled one.
     */
    public PlaylistBaseTrack asStream(
            final IAppLogger appLogger
            , final QualityFtMappedVal qualityFtMappedVal
    ) {
        PlaylistBaseTrack track = null;
        if (!StringUtils.isEmpty(this.id)) {
            try {
                track = new PlaylistBaseTrack();
                track.artist = getArtist();
                track.name = this.name;
                track.durationSeconds = this.getDurationSec();
                track.mixInSeconds = this.mixIn;
                track.mixOutSeconds = this.mixOut;
                track.coverUrl = this.cover;
                if (this.json_custom.type.equals("karaoke")) {
                    track.contentType = ContentType.KARAOKE.getId();
                    // The karaoke id is stored as a decimal string because contentAdditionals
                    // holds strings.
                    track.contentAdditionals.put("karaoke.id", Integer.toString(this.json_custom.karaoke_id));
                } else if (this.json_custom.type.equals("video")) {
                    track.contentType = ContentType.VIDEO.getId();
                } else if (this.json_custom.type.equals("video_background")) {
                    track.contentType = ContentType.VIDEO_BACKGROUND.getId();
                } else {
                    track.contentType = ContentType.MUSIC.getId();
                }
                track.contentAdditionals.put("copyrights", this.json_custom.copyright_string);
                // Names of each role are joined with ", " in list order, so composers A and B give
                // "A, B". A key is added only when its builder is non-empty.
                StringBuilder sbAuthorsMusic = new StringBuilder();
                StringBuilder sbAuthorsText = new StringBuilder();
                StringBuilder sbAuthorsOther = new StringBuilder();
                for (Audio.ArtistAdditionalInfo item : this.artists_additional) {
                    if (item.role.name_en.equals(ArtistRole.AUTHOR_MUSIC)) {
                        if (sbAuthorsMusic.length() > 0) {
                            sbAuthorsMusic.append(", ");
                        }
                        sbAuthorsMusic.append(item.name);
                    } else if (item.role.name_en.equals(ArtistRole.AUTHOR_TEXT)) {
                        if (sbAuthorsText.length() > 0) {
                            sbAuthorsText.append(", ");
                        }
                        sbAuthorsText.append(item.name);
                    } else {
                        if (sbAuthorsOther.length() > 0) {
                            sbAuthorsOther.append(", ");
                        }
                        sbAuthorsOther.append(item.name);
                    }
                }
                if (sbAuthorsMusic.length() > 0) {
                    track.contentAdditionals.put("authors.music", sbAuthorsMusic.toString());
                }
                if (sbAuthorsText.length() > 0) {
                    track.contentAdditionals.put("authors.text", sbAuthorsText.toString());
                }
                if (sbAuthorsOther.length() > 0) {
                    track.contentAdditionals.put("authors.other", sbAuthorsOther.toString());
                }
                track.ident = this.id;
                track.trackQualityDescrMustBe = new TrackQualityDescr();
                // Starts empty so getBitrateFromUrl falls back to the default bitrate when no file
                // is chosen.
                track.trackQualityDescrMustBe.url = "";
                if (this.files != null) {
                    // The key may be "" when only "mp4" or no keys exist; the lookups below then
                    // find nothing unless "" itself is a key.
                    String filesKey = selectFileKey(this.files.keySet(), qualityFtMappedVal.getMappedValue());
                    if (this.files.containsKey(filesKey)) {
                        track.trackQualityDescrMustBe.url = this.files.get(filesKey);
                    }
                    if (this.sizes.containsKey(filesKey)) {
                        track.trackQualityDescrMustBe.fileSize = (long) (this.sizes.get(filesKey).doubleValue() * 1024.0);
                    }
                }
                // 320 is used when the URL is empty or has no dot.
                int defaultBitrate = Integer.valueOf(DEFAULT_QUALITY_BITRATE_VALUE);
                track.trackQualityDescrMustBe.bitrate = getBitrateFromUrl(track.trackQualityDescrMustBe.url, defaultBitrate);
                track.trackQualityDescrMustBe.contentQualityEnum = qualityFtMappedVal.getContentQualityEnum();
                track.trackQualityDescrMustBe.updatingTimeAsInt = this.ts_modify;
            } catch (Throwable e) {
                appLogger.logError(TAG, String.format("asStream - Track id = %s caused exception: ", this.id), e);
                track = null;
            }
        }
        return track;
    }

    /**
     * A null or empty map gives false. Null URLs become empty and are skipped, and the loop stops
     * at the first ".mp4" match.
     */
    public boolean isVideoTrack() {
        boolean videoTrack = false;
        if (this.files != null && this.files.size() > 0) {
            for (String key : this.files.keySet()) {
                String url = ConvertUtils.getInstance().convertNullToEmptyString(this.files.get(key));
                if (!StringUtils.isEmpty(url) && url.endsWith(".mp4")) {
                    videoTrack = true;
                    break;
                }
            }
        }
        return videoTrack;
    }

    /*
    -------------------------------------
    private
    -------------------------------------
     */

    private String selectFileKey(Set<String> keys, String defaultKey) {
        // Preference order: the requested key, then "mix", "320" and "src", then the first key
        // other than "mp4" in the set's iteration order, which a HashMap does not fix. Keys
        // {"128","mp4"} with "256" requested give "128".
        if (keys.contains(defaultKey))
            return defaultKey;

        if (keys.contains("mix"))
            return "mix";

        if (keys.contains("320"))
            return "320";

        if (keys.contains("src"))
            return "src";

        for (String key : keys) {
            if (!key.equals("mp4"))
                return key;
        }

        return "";
    }

    private int getBitrateFromUrl(String url, int defaultBitrate) {
        if (StringUtils.isEmpty(url)) {
            return defaultBitrate;
        }
        String[] parts = url.split("\\.");
        if (parts.length < 2) {
            return defaultBitrate;
        }
        return StringUtils.parseInt(parts[(parts.length - 2)], 0);
    }

    /**
     * ThreadType.checkNoVisualThread runs before anything else, and a null audio fails at
     * requireNonNull. It returns videoQuality only when any file URL ends in ".mp4"; otherwise it
     * returns audioQuality.
     */
    public static QualityFtMappedVal determineQualityByAudio(
            Audio audio
            , final QualityFtMappedVal audioQuality
            , final QualityFtMappedVal videoQuality
    ) throws Throwable {
        ThreadType.checkNoVisualThread();
        Objects.requireNonNull(audio);
        QualityFtMappedVal quality = audioQuality;
        final boolean videoTrack = audio.isVideoTrack();

        if (videoTrack) {
            quality = videoQuality;
        }
        return quality;
    }
}
