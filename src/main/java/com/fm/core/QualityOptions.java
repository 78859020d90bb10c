/*
 * Holds quality settings: an optional id, a list of allowed qualities, and four category objects
 * for audio, video, audio announces and video announces. Each lookup takes a QualityContentType,
 * picks the matching category and delegates to it; unmatched types get a default value. clone
 * copies the four categories. prepareQualityOptionsWhenSaveAfterInit clones the defaults and
 * overlays the id and the current values read from the database. cloneMeAsSafe wraps clone and
 * returns null, after logging, if it fails.
 */
package com.fm.core;

import com.fm.core.enums.ContentQualityEnum;
import com.fm.core.enums.QualityContentType;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.CollectionUtilsFm;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QualityOptions implements Serializable, Cloneable
{
    private static final String  TAG = QualityOptions.class.getName();

    /**
     * Integer, so it can be null before it is set; equals compares it with Objects.equals.
     */
    private Integer id;

    private List<ContentQualityEnum> allowedQualities = new ArrayList<>();

    private QualityOptionsForOneCategory audio = new QualityOptionsForOneCategory();

    private QualityOptionsForOneCategory video = new QualityOptionsForOneCategory();

    private QualityOptionsForOneCategory audioAnnounces = new QualityOptionsForOneCategory();

    private QualityOptionsForOneCategory videoAnnounces = new QualityOptionsForOneCategory();

    /**
     * Returns the live list, not a copy, so edits through it change this object.
     */
    public List<ContentQualityEnum> getAllowedQualities()
    {
        return allowedQualities;
    }

    public void setAllowedQualities(List<ContentQualityEnum> allowedQualities)
    {
        // Stores the given reference as is. A null list is accepted, and getAllowedValueAsInt
        // treats it like an empty one.
        this.allowedQualities = allowedQualities;
    }

    public QualityOptionsForOneCategory getAudio()
    {
        return audio;
    }

    public void setAudio(QualityOptionsForOneCategory audio)
    {
        this.audio = audio;
    }

    public QualityOptionsForOneCategory getVideo()
    {
        return video;
    }

    public void setVideo(QualityOptionsForOneCategory video)
    {
        this.video = video;
    }

    public QualityOptionsForOneCategory getAudioAnnounces()
    {
        return audioAnnounces;
    }

    public void setAudioAnnounces(QualityOptionsForOneCategory audioAnnounces)
    {
        this.audioAnnounces = audioAnnounces;
    }

    public QualityOptionsForOneCategory getVideoAnnounces()
    {
        return videoAnnounces;
    }

    public void setVideoAnnounces(QualityOptionsForOneCategory videoAnnounces)
    {
        this.videoAnnounces = videoAnnounces;
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (!(o instanceof QualityOptions)) return false;
        QualityOptions that = (QualityOptions) o;
        // Compares all six fields. Categories are compared through their own equals.
        return Objects.equals(getId(), that.getId()) &&
               Objects.equals(getAllowedQualities(), that.getAllowedQualities()) &&
               Objects.equals(getAudio(), that.getAudio()) &&
               Objects.equals(getVideo(), that.getVideo()) &&
               Objects.equals(getAudioAnnounces(), that.getAudioAnnounces()) &&
               Objects.equals(getVideoAnnounces(), that.getVideoAnnounces());
    }

    @Override
    public int hashCode()
    {
        // Uses the same six fields as equals.
        return Objects.hash(getId(), getAllowedQualities(), getAudio(), getVideo(), getAudioAnnounces(), getVideoAnnounces());
    }

    /**
     * Converts list membership to an int through ConvertUtils.convertBooleanToInt. A null or empty
     * list, or a value not in the list, gives the conversion of false.
     */
    public int getAllowedValueAsInt(ContentQualityEnum contentQualityEnum)
    {
        boolean result = false;

        if (!CollectionUtilsFm.isEmpty(allowedQualities) && allowedQualities.contains(contentQualityEnum))
        {
            result = true;
        }

        return getConvertUtils().convertBooleanToInt(result);
    }

    /**
     * Protected and non-static, so a subclass can return a different ConvertUtils.
     */
    protected ConvertUtils getConvertUtils()
    {
        return ConvertUtils.getInstance();
    }

    // region clone

    @Override
    public QualityOptions clone() throws CloneNotSupportedException
    {
        // The four category objects are copied, so setting a category value on the clone leaves
        // the source as it was; the allowed-qualities list and the categories' maps are shared.
        QualityOptions result = (QualityOptions) super.clone();
        // A category set to null through its setter makes this line throw NullPointerException;
        // cloneMeAsSafe turns that into a logged null.
        result.audio = audio.clone();
        result.video = video.clone();
        result.audioAnnounces = audioAnnounces.clone();
        result.videoAnnounces = videoAnnounces.clone();
        return result;
    }

    /**
     * Returns null for a null source or when cloning throws. The error is logged, not rethrown.
     */
    public static QualityOptions cloneMeAsSafe(IAppLogger appLogger, QualityOptions qualityOptionsSrc)
    {
        QualityOptions result = null;

        try
        {
            if (qualityOptionsSrc != null)
            {
                result = qualityOptionsSrc.clone();
            }
        }
        catch(Throwable ex)
        {
            appLogger.logError(TAG, "", ex);
        }

        return result;
    }

    // endregion clone

    // region business logic

    public ContentQualityEnum getActualQualityValueByContent(QualityContentType qualityContentType) throws Throwable
    {
        // A null type throws NullPointerException before any branch runs.
        Objects.requireNonNull(qualityContentType);

        // Returned when the type matches none of the four branches below.
        ContentQualityEnum result = ContentQualityEnum.UNDEFINED;

        if (qualityContentType == QualityContentType.AUDIO_NOT_ANNOUNCES)
        {
            result = audio.getActualQuality();
        }
        else if (qualityContentType == QualityContentType.VIDEO_NOT_ANNOUNCES)
        {
            result = video.getActualQuality();
        }
        else if (qualityContentType == QualityContentType.AUDIO_ANNOUNCES)
        {
            result = audioAnnounces.getActualQuality();
        }
        else if (qualityContentType == QualityContentType.VIDEO_ANNOUNCES)
        {
            result = videoAnnounces.getActualQuality();
        }

        return result;
    }

    public QualityFtMappedVal getMappedActualQualityValueByContent(QualityContentType qualityContentType) throws Throwable
    {
        Objects.requireNonNull(qualityContentType);

        // For an unmatched type, an empty QualityFtMappedVal is returned rather than null.
        QualityFtMappedVal result = new QualityFtMappedVal();

        if (qualityContentType == QualityContentType.AUDIO_NOT_ANNOUNCES)
        {
            result = audio.getMappedActualQuality();
        }
        else if (qualityContentType == QualityContentType.VIDEO_NOT_ANNOUNCES)
        {
            result = video.getMappedActualQuality();
        }
        else if (qualityContentType == QualityContentType.AUDIO_ANNOUNCES)
        {
            result = audioAnnounces.getMappedActualQuality();
        }
        else if (qualityContentType == QualityContentType.VIDEO_ANNOUNCES)
        {
            result = videoAnnounces.getMappedActualQuality();
        }

        return result;
    }


    /**
     * contentQualityEnum is not null-checked here. It is passed unchanged to the chosen category's
     * lookup.
     */
    public QualityFtMappedVal getMappedQualityValueByContentFtQuality(QualityContentType qualityContentType,
                                                                      ContentQualityEnum contentQualityEnum) throws Throwable
    {
        Objects.requireNonNull(qualityContentType);

        QualityFtMappedVal result = new QualityFtMappedVal();

        if (qualityContentType == QualityContentType.AUDIO_NOT_ANNOUNCES)
        {
            result = audio.getMappedQualityValueByQuality(contentQualityEnum);
        }
        else if (qualityContentType == QualityContentType.VIDEO_NOT_ANNOUNCES)
        {
            result = video.getMappedQualityValueByQuality(contentQualityEnum);
        }
        else if (qualityContentType == QualityContentType.AUDIO_ANNOUNCES)
        {
            result = audioAnnounces.getMappedQualityValueByQuality(contentQualityEnum);
        }
        else if (qualityContentType == QualityContentType.VIDEO_ANNOUNCES)
        {
            result = videoAnnounces.getMappedQualityValueByQuality(contentQualityEnum);
        }

        return result;
    }

    /**
     * Used for initialization/save operation after it;
     * clones the default options and keeps the id and the current values (by SS and by server)
     * read from the database for every category
     * @param qualityOptionsDefault default options to clone
     * @param readedQualityOptionsByDb options read from the database
     * @return options to save
     * @throws Throwable if called from the visual thread or an argument is null
     */
    public static QualityOptions prepareQualityOptionsWhenSaveAfterInit(QualityOptions qualityOptionsDefault, 
                                                                        QualityOptions readedQualityOptionsByDb) throws Throwable
    {
        // Throws if called on the visual thread, before either argument is checked.
        ThreadType.checkNoVisualThread();

        Objects.requireNonNull(qualityOptionsDefault);
        Objects.requireNonNull(readedQualityOptionsByDb);
        
        // Works on a clone, so the setters below change the clone's own category objects and leave
        // the defaults' categories untouched.
        QualityOptions qualityOptionsToSave = qualityOptionsDefault.clone();
        // The id read from the database replaces the default's id.
        qualityOptionsToSave.setId(readedQualityOptionsByDb.getId());

        //audio
        qualityOptionsToSave.getAudio().setCurrValueBySS(readedQualityOptionsByDb.getAudio().getCurrValueBySS());
        // For each category, only the two current values are taken from the database; everything
        // else stays from the defaults. For example, if the default audio by-server value is X and
        // the stored one is Y, the result has Y.
        qualityOptionsToSave.getAudio().setCurrValueByServ(readedQualityOptionsByDb.getAudio().getCurrValueByServ());

        //video
        qualityOptionsToSave.getVideo().setCurrValueBySS(readedQualityOptionsByDb.getVideo().getCurrValueBySS());
        qualityOptionsToSave.getVideo().setCurrValueByServ(readedQualityOptionsByDb.getVideo().getCurrValueByServ());

        //audio announces
        qualityOptionsToSave.getAudioAnnounces().setCurrValueBySS(readedQualityOptionsByDb.getAudioAnnounces().getCurrValueBySS());
        qualityOptionsToSave.getAudioAnnounces().setCurrValueByServ(readedQualityOptionsByDb.getAudioAnnounces().getCurrValueByServ());

        //video announces
        qualityOptionsToSave.getVideoAnnounces().setCurrValueBySS(readedQualityOptionsByDb.getVideoAnnounces().getCurrValueBySS());
        qualityOptionsToSave.getVideoAnnounces().setCurrValueByServ(readedQualityOptionsByDb.getVideoAnnounces().getCurrValueByServ());


        // The returned object is new, and neither argument is modified.
        return qualityOptionsToSave;
    }

    // endregion business logic
}
