/*
 * Turns a ProgressEventParam into the three label texts and two visibility flags that a download
 * progress view shows, plus a flag for whether progress is shown at all. The texts are computed
 * once, in the constructor, off the visual thread; the object then only offers read access. equals
 * and hashCode cover all six fields.
 */
package com.fm.core;

import com.fm.core.enums.ProgressEventType;
import com.fm.core.enums.StringKeyFm;
import com.fm.libcore4all.core.ThreadType;
import com.fm.libcore4all.core.interfaces.ILocalization;
import com.fm.libcore4all.utils.ConvertUtils;

import java.io.Serializable;
import java.util.Objects;

public class DownloadInfoAndr implements Serializable {

    private boolean showProgress;
    private String downloadInfoLabelTextMod = "";
    private String downloadSizeLabelTextMod = "";
    private String downloadPercentLabelTextMod = "";
    /**
     * The no-argument constructor leaves these false and all the texts empty, whereas filling from
     * a null event leaves both flags true.
     */
    private boolean showDownloadSizeLabel = false;
    private boolean showDownloadPercentLabel = false;

    public DownloadInfoAndr() {

    }

    /**
     * Declared to throw Throwable, so anything raised by the thread check, the localisation lookup
     * or the event getters reaches the caller.
     */
    public DownloadInfoAndr(ILocalization localisation, ProgressEventParam peEventParam, boolean showProgress) throws Throwable {
        ThreadType.checkNoVisualThread();

        this.showProgress = showProgress;
        prepareGotDataAndFillTexts(localisation, peEventParam);
    }

    //can throw different low-level exceptions
    protected void prepareGotDataAndFillTexts(ILocalization localisation, ProgressEventParam peEventParam) throws Throwable {
        ThreadType.checkNoVisualThread();

        String downloadInfoLabelText = "";
        String downloadSizeLabelText = "";
        String downloadPercentLabelText = "";
        // Both flags start true, so a null event, or an event type not handled below, keeps both
        // labels visible.
        boolean showDownloadSizeLabel = true;
        boolean showDownloadPercentLabel = true;

        if (peEventParam != null) {
            if (peEventParam.getProgressEventType() == ProgressEventType.ANY_PROGRESS_IN_PERCENTS) {
                downloadInfoLabelText = peEventParam.getAnyText();
                showDownloadSizeLabel = false;
                showDownloadPercentLabel = true;
            } else if (peEventParam.getProgressEventType() == ProgressEventType.DOWNLOAD_TRACK) {
                // Only this branch uses the localisation, so a null ILocalization fails only for
                // DOWNLOAD_TRACK events. The label is the localised prefix, a colon and the event
                // text.
                downloadInfoLabelText = localisation.getStringByKey(StringKeyFm.info_message_track_downloading) + ": " + peEventParam.getAnyText();
                // Formats with one decimal place in the default locale: 12.345 MB gives 12.3 mb,
                // or 12,3 mb in locales that use a decimal comma.
                downloadSizeLabelText = String.format("%.1f mb", peEventParam.getDownloadedBytesInMb());
                showDownloadSizeLabel = true;
                showDownloadPercentLabel = true;
            } else if (peEventParam.getProgressEventType() == ProgressEventType.ANY_PROGRESS_WO_PERCENTS_AND_SIZES) {
                downloadInfoLabelText = peEventParam.getAnyText();
                showDownloadSizeLabel = false;
                showDownloadPercentLabel = false;
            }

            // Filled for every non-null event, even when the percent label is hidden; a value of
            // 45 gives 45%.
            downloadPercentLabelText = peEventParam.getProgressInPercents() + "%";

        }

        // The fields are assigned only after all the texts are built, so an exception above leaves
        // the earlier values in place.
        downloadInfoLabelTextMod = getConvertUtils().convertNullToEmptyString(downloadInfoLabelText);
        downloadSizeLabelTextMod = getConvertUtils().convertNullToEmptyString(downloadSizeLabelText);
        downloadPercentLabelTextMod = getConvertUtils().convertNullToEmptyString(downloadPercentLabelText);

        this.showDownloadSizeLabel = showDownloadSizeLabel;
        this.showDownloadPercentLabel = showDownloadPercentLabel;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public String getDownloadInfoLabelTextMod() {
        return downloadInfoLabelTextMod;
    }

    public String getDownloadSizeLabelTextMod() {
        return downloadSizeLabelTextMod;
    }

    public String getDownloadPercentLabelTextMod() {
        return downloadPercentLabelTextMod;
    }

    public boolean isShowDownloadSizeLabel() {
        return showDownloadSizeLabel;
    }

    public boolean isShowDownloadPercentLabel() {
        return showDownloadPercentLabel;
    }

    protected ConvertUtils getConvertUtils(){
        return ConvertUtils.getInstance();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // DownloadInfoAndr.
        if (o == null || getClass() != o.getClass()) return false;

        DownloadInfoAndr that = (DownloadInfoAndr) o;
        return showProgress == that.showProgress &&
                showDownloadSizeLabel == that.showDownloadSizeLabel &&
                showDownloadPercentLabel == that.showDownloadPercentLabel &&
                Objects.equals(downloadInfoLabelTextMod, that.downloadInfoLabelTextMod) &&
                Objects.equals(downloadSizeLabelTextMod, that.downloadSizeLabelTextMod) &&
                Objects.equals(downloadPercentLabelTextMod, that.downloadPercentLabelTextMod);
    }

    @Override
    public int hashCode() {
        return Objects.hash(showProgress, downloadInfoLabelTextMod, downloadSizeLabelTextMod, downloadPercentLabelTextMod, showDownloadSizeLabel, showDownloadPercentLabel);
    }
}
