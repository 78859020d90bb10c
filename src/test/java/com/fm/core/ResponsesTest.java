/*
 * Checks how server response classes read and write JSON with the shared test mapper. It covers
 * where the filial key is taken from, the server-side field names UpdateResponse uses in both
 * directions, the defaults and failure text of BaseResponse, and how UserProfile decides whether a
 * service is on. UserProfile has two separate checks: plain service flags, and dated periods under
 * service_settings. The test shows that the two can disagree for the same service.
 */
package com.fm.core;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.TestJson;
import com.fm.TestLogger;
import com.fm.libcore4all.utils.SerializationUtils;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ResponsesTest {

    private final ObjectMapper mapper = TestJson.mapper();
    private final TestLogger logger = new TestLogger();

    @Test
    void filialKeyComesFromDataItem() throws Exception {
        GetKeyByCodeResponse response = mapper.readValue(
                "{\"success\":1,\"params\":{\"code\":\"123\"},\"data\":{\"item\":{\"filial_key\":\"k-9\"}},\"extra\":1}",
                GetKeyByCodeResponse.class);
        // The key comes from data.item.filial_key; the input also carries an unknown top-level
        // field, and reading still succeeds.
        assertEquals("k-9", response.getFilialKey());
        assertEquals("123", response.params.code);
        // With no data, or with an item that lacks the key, the key is an empty string rather than
        // null.
        assertEquals("", mapper.readValue("{\"success\":0,\"errmess\":\"bad code\"}", GetKeyByCodeResponse.class).getFilialKey());
        assertEquals("", mapper.readValue("{\"data\":{\"item\":{}}}", GetKeyByCodeResponse.class).getFilialKey());
    }

    @Test
    void updateResponseUsesServerNamesBothWays() throws Exception {
        String json = "{\"success\":1,\"is_update_announce\":1,\"time\":1700000000,"
                + "\"app_version\":{\"android\":{\"url\":\"http://localhost/a.apk\",\"version\":\"2.3.4\"}},"
                + "\"settings\":{\"blocking_type\":\"hard\"}}";
        UpdateResponse response = mapper.readValue(json, UpdateResponse.class);
        // The JSON field is_update_announce fills the field updatedAdSchedule.
        assertEquals(1, response.updatedAdSchedule);
        assertEquals(1700000000L, response.time);
        assertEquals("hard", response.settings.blocking_type);
        // The toString of a version entry prints the version first and then the url.
        assertEquals("version = 2.3.4, url = http://localhost/a.apk",
                response.appVersion.getVersionObjectByIdent("android").toString());
        // An ident that is missing from app_version yields null.
        assertNull(response.appVersion.getVersionObjectByIdent("windows"));

        JSONObject written = new JSONObject(response.getAsJson(mapper, logger));
        assertEquals(1, written.getInt("is_update_announce"));
        assertEquals("2.3.4", written.getJSONObject("app_version").getJSONObject("android").getString("version"));
        // Writing uses the server names again, so the Java field name does not appear.
        assertFalse(written.has("updatedAdSchedule"));
    }

    @Test
    void baseResponseJsonHasEveryFieldOrAMessageOnFailure() {
        // A fresh BaseResponse writes success 0, an empty errmess and errcode, and settings with
        // blocking_type soft.
        JSONObject written = new JSONObject(new BaseResponse().getAsJson(mapper, logger));
        assertEquals(0, written.getInt("success"));
        assertEquals("", written.getString("errmess"));
        assertEquals("", written.getString("errcode"));
        assertEquals("soft", written.getJSONObject("settings").getString("blocking_type"));

        // A mapper that sees no fields or accessors cannot serialize; getAsJson then logs one
        // error and returns a fixed message instead of throwing.
        ObjectMapper seesNothing = new ObjectMapper().setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE);
        assertEquals("response saved to json failed", new BaseResponse().getAsJson(seesNothing, logger));
        assertEquals(1, logger.errors.size());
    }

    @Test
    void userProfileServiceFlagsAndServicePeriods() throws Exception {
        // Periods are built around the current time: one runs from an hour before to an hour after
        // it for audio_order, and one starts an hour ahead for audio_playlists.
        long now = System.currentTimeMillis();
        String json = "{\"item\":{"
                + "\"services\":{\"video\":true,\"audio_order\":false,\"announce\":null},"
                + "\"service_settings\":{"
                + "\"audio_order\":{\"periods\":[{\"date_start_ms\":1000,\"date_end_ms\":2000},"
                + "{\"date_start_ms\":" + (now - 3_600_000) + ",\"date_end_ms\":" + (now + 3_600_000) + "}]},"
                + "\"announce\":{\"periods\":[{\"date_start_ms\":1000,\"date_end_ms\":0}]},"
                + "\"audio_playlists\":{\"periods\":[{\"date_start_ms\":" + (now + 3_600_000) + ",\"date_end_ms\":0},"
                + "{\"date_start_ms\":1000,\"date_end_ms\":2000}]},"
                + "\"video\":{\"periods\":[]}}}}";
        UserProfile profile = mapper.readValue(json, UserProfile.class);

        UserProfile.Services services = profile.getServices();
        // Flags come straight from services: true is on, while false, null and a missing key are
        // all off.
        assertTrue(services.videoEnabled());
        assertFalse(services.isAudioOrderEnabled());
        assertFalse(services.isAnnounceEnabled());
        assertFalse(services.isAudioPlaylistsEnabled());

        // A period counts when now lies between its start and end, an end of 0 meaning no end, and
        // any one matching period enables the service.
        UserProfile.ServiceSettings settings = profile.item.service_settings;
        assertTrue(settings.isAudioOrderServiceEnabled());      // one period covers now
        assertTrue(settings.isAnnounceServiceEnabled());        // open-ended
        assertFalse(settings.isAudioPlaylistsServiceEnabled()); // future and past only
        // Video has an empty period list, so it is off here even though its flag is true; an
        // unknown service name is off as well.
        assertFalse(settings.isServiceEnabled(UserProfile.VIDEO_FILED_NAME));
        assertFalse(settings.isServiceEnabled("karaoke"));

        // A Serializable profile passes Java serialization whole, periods included.
        UserProfile copy = (UserProfile) SerializationUtils.getInstance().clone(profile, false);
        assertTrue(copy.item.service_settings.isAudioOrderServiceEnabled());
    }
}
