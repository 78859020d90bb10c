/*
 * Checks how QualityOptions picks the quality in effect for a content category and maps it to a
 * server string. The helper builds options whose audio category maps NORM_LOW to "128" and
 * NORM_HIGH to "320", defaults to NORM_LOW and allows only NORM_HIGH. The first test sets an SS
 * value and then a server value to show which one wins. The second merges stored options into
 * these defaults, as happens when saving after init.
 */
package com.fm.core;

import org.junit.jupiter.api.Test;

import java.util.Collections;

import static com.fm.core.enums.ContentQualityEnum.*;
import static com.fm.core.enums.QualityContentType.*;
import static org.junit.jupiter.api.Assertions.*;

class QualityOptionsTest {

    private static QualityOptions defaults() {
        QualityOptions options = new QualityOptions();
        options.setAllowedQualities(Collections.singletonList(NORM_HIGH));
        QualityOptionsForOneCategory audio = options.getAudio();
        audio.getQualitiesMapper().put(NORM_LOW, "128");
        audio.getQualitiesMapper().put(NORM_HIGH, "320");
        audio.setDefaultValue(NORM_LOW);
        return options;
    }

    @Test
    void decidesQualityServerThenSsThenDefault() throws Throwable {
        QualityOptions options = defaults();
        // With neither a server value nor an SS value set, the category default NORM_LOW is used.
        assertEquals(NORM_LOW, options.getActualQualityValueByContent(AUDIO_NOT_ANNOUNCES));
        assertEquals("128", options.getMappedActualQualityValueByContent(AUDIO_NOT_ANNOUNCES).getMappedValue());

        options.getAudio().setCurrValueBySS(NORM_HIGH);
        // An SS value overrides the default.
        assertEquals(new QualityFtMappedVal(NORM_HIGH, "320"), options.getMappedActualQualityValueByContent(AUDIO_NOT_ANNOUNCES));

        // A server value overrides the SS value; ORIG_LOW has no mapping, so the mapped value is
        // null while the quality itself is still returned.
        options.getAudio().setCurrValueByServ(ORIG_LOW);
        assertEquals(ORIG_LOW, options.getActualQualityValueByContent(AUDIO_NOT_ANNOUNCES));
        assertNull(options.getMappedActualQualityValueByContent(AUDIO_NOT_ANNOUNCES).getMappedValue());

        // The video category was never configured, so it yields UNDEFINED.
        assertEquals(UNDEFINED, options.getActualQualityValueByContent(VIDEO_NOT_ANNOUNCES));
        assertEquals("320", options.getMappedQualityValueByContentFtQuality(AUDIO_NOT_ANNOUNCES, NORM_HIGH).getMappedValue());
        // An allowed quality converts to 1 and any other to 0.
        assertEquals(1, options.getAllowedValueAsInt(NORM_HIGH));
        assertEquals(0, options.getAllowedValueAsInt(NORM_LOW));
    }

    @Test
    void saveAfterInitKeepsDbValuesAndLeavesDefaultsAlone() throws Throwable {
        QualityOptions defaults = defaults();
        QualityOptions readByDb = new QualityOptions();
        readByDb.setId(7);
        readByDb.getAudio().setCurrValueBySS(NORM_HIGH);
        readByDb.getVideoAnnounces().setCurrValueByServ(ORIG_HIGH);

        // The result takes the id and the per-category SS and server values from the stored
        // options and the mappings from the defaults: the stored audio category had no mapping,
        // yet NORM_HIGH now resolves to "320".
        QualityOptions toSave = QualityOptions.prepareQualityOptionsWhenSaveAfterInit(defaults, readByDb);

        assertEquals(Integer.valueOf(7), toSave.getId());
        assertEquals(new QualityFtMappedVal(NORM_HIGH, "320"), toSave.getMappedActualQualityValueByContent(AUDIO_NOT_ANNOUNCES));
        assertEquals(ORIG_HIGH, toSave.getActualQualityValueByContent(VIDEO_ANNOUNCES));
        // the defaults given keep their own values
        assertEquals(defaults(), defaults);
    }
}
