/*
 * Tests building quality-change requests for every content type, wrapping them with a result flag
 * for each request, and picking the newest request of a type. The newest request is decided by id:
 * a larger id wins whatever its place in the list, and a request with no id counts as newer than
 * any saved one. The helper sets ids so that each case has a known order.
 */
package com.fm.core;

import com.fm.core.enums.QualityContentType;
import com.fm.libcore4all.core.Model;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.fm.core.enums.ContentQualityEnum.*;
import static com.fm.core.enums.QualityContentType.*;
import static org.junit.jupiter.api.Assertions.*;

class RequestsToChangeContentQualityTest {

    @Test
    void requestForAllContentWithResults() throws Throwable {
        List<RequestsToChangeContentQuality> requests = RequestsToChangeContentQuality.createRequestForAllContent(NORM_LOW, NORM_HIGH);
        // One request is made for each content type, four in all, each from NORM_LOW to NORM_HIGH.
        assertEquals(4, requests.size());

        List<RequestTCQftResult> results = RequestTCQftResult.createByRequestsToChangeQuality(requests);
        // Only results whose type is in the given list are marked; here that is the first entry,
        // AUDIO_NOT_ANNOUNCES.
        RequestTCQftResult.setRequestResultForRequestByContentType(results, Collections.singletonList(AUDIO_NOT_ANNOUNCES), true);
        assertTrue(results.get(0).isRequestResult());
        assertFalse(results.get(1).isRequestResult());
        // Unwrapping returns requests equal to the originals, in the same order.
        assertEquals(requests, RequestTCQftResult.convertToRequestsToChangeContentQualityList(results));

        // The lookup also accepts the results wrapped in a Model and finds the request by its
        // type.
        RequestsToChangeContentQuality video = RequestsToChangeContentQuality.getRequestToChangeContentQualityByType(VIDEO_NOT_ANNOUNCES, new Model<>(results));
        assertEquals(new RequestsToChangeContentQuality(VIDEO_NOT_ANNOUNCES, NORM_LOW, NORM_HIGH), video);
    }

    private static RequestsToChangeContentQuality request(Long id, QualityContentType type) {
        RequestsToChangeContentQuality request = new RequestsToChangeContentQuality(type, NORM_LOW, ORIG_HIGH);
        request.setId(id);
        return request;
    }

    @Test
    void newestOfEachType() throws Throwable {
        RequestsToChangeContentQuality audio3 = request(3L, AUDIO_NOT_ANNOUNCES);
        RequestsToChangeContentQuality audio7 = request(7L, AUDIO_NOT_ANNOUNCES);
        RequestsToChangeContentQuality video5 = request(5L, VIDEO_NOT_ANNOUNCES);
        List<RequestsToChangeContentQuality> list = new ArrayList<>(Arrays.asList(audio3, video5, audio7));

        // Of the two audio requests, id 7 beats id 3 even though it comes later in the list.
        assertSame(audio7, RequestsToChangeContentQuality.getRequestToChangeContentQualityByType(AUDIO_NOT_ANNOUNCES, list));
        // There is one request for each type present, the newest of each, with audio before video
        // here.
        assertEquals(Arrays.asList(audio7, video5), RequestsToChangeContentQuality.getLastRequestsForAllQualities(list));
        // A type with no request gives null.
        assertNull(RequestsToChangeContentQuality.getRequestToChangeContentQualityByType(AUDIO_ANNOUNCES, list));

        // a request not yet saved (no id) is newer than the saved ones
        RequestsToChangeContentQuality unsaved = request(null, AUDIO_NOT_ANNOUNCES);
        list.add(unsaved);
        assertSame(unsaved, RequestsToChangeContentQuality.getRequestToChangeContentQualityByType(AUDIO_NOT_ANNOUNCES, list));
    }
}
