/*
 * Checks the per-order log of stages. A filled log is saved to JSON through its audio order and
 * read back equal, and a bad JSON string leaves an empty log. The rolling row lists keep their
 * first row and drop the oldest of the rest. The server string has one entry per stage, in stage
 * order. It also checks how audio orders search for a track ident and describe themselves for
 * debugging.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.TestJson;
import com.fm.TestLogger;
import com.fm.core.enums.AudioOrderCommandStateEnum;
import com.fm.core.enums.DownloadQueueTrackEnum;
import com.fm.core.enums.OrderLogStageEnum;
import org.json.JSONArray;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class OrderLogTest {

    private final ObjectMapper mapper = TestJson.mapper();
    private final TestLogger logger = new TestLogger();

    /**
     * Collects the ids of log rows in list order, so a rolling list's contents can be compared as
     * a list of numbers.
     */
    private static List<Long> ids(List<? extends com.fm.libcore4all.core.BaseEntity> rows) {
        List<Long> result = new ArrayList<>();
        rows.forEach(r -> result.add(r.getId()));
        return result;
    }

    @Test
    void orderLogGoesToJsonAndBackThroughTheAudioOrder() {
        AudioOrder order = AudioOrder.createInstanceForTest();
        OrderLog log = order.getOrderLog();
        // Several different stages are filled, including the nested download and queue rows, so
        // the round trip covers more than the default values.
        log.getOrderLogStageReceiveCmd().setStageTime(new OrderLogDblTime(1_700_000_000_000L));
        log.getOrderLogStageReceiveCmd().setLocalState(AudioOrderCommandStateEnum.IN_WORK);
        OrderLogMakeDownloadQueueOneRow dq = new OrderLogMakeDownloadQueueOneRow();
        OrderLogCurrDownloadingTrack current = new OrderLogCurrDownloadingTrack();
        current.setDownloadQueueType(DownloadQueueTrackEnum.ORDERS);
        dq.setCurrDownloadingTrack(current);
        dq.setDownloadQueueCount(3L);
        log.getOrderLogMakeDownloadQueue().addOrderLogMakeDownloadQueueOneRow(dq);
        OrderLogMakeTotalOrOrderQueueOneRow total = new OrderLogMakeTotalOrOrderQueueOneRow();
        OrderLogCurrPlayingTrack playing = new OrderLogCurrPlayingTrack();
        playing.setPlayPositionMs(1500L);
        total.setCurrPlayingTrack(playing);
        log.getOrderLogMakeTotalQueue().addOrderLogMakeTotalOrOrderQueueOneRow(total);
        log.getOrderLogStagePlayUnSuccess().setError("no inet");

        // The log leaves as a string through the order and comes back into a fresh test order,
        // which is the path the app's storage takes.
        String json = order.getOrderLogsAsNotNullStr(logger, mapper);
        AudioOrder restored = AudioOrder.createInstanceForTest();
        restored.setOrderLogFromJsonStr(logger, mapper, json);

        assertEquals(log, restored.getOrderLog());
        assertEquals(order, restored);
        // A good round trip must log no error; the collected messages are shown if it does.
        assertTrue(logger.errors.isEmpty(), logger.messages.toString());

        // JSON that is not an order log leaves an empty log, not null
        restored.setOrderLogFromJsonStr(logger, mapper, "{not json");
        assertEquals(new OrderLog(), restored.getOrderLog());
        // The failed parse is reported once through the logger rather than thrown to the caller.
        assertEquals(1, logger.errors.size());
    }

    @Test
    void cyclicRowsKeepTheFirstRowAndRisingIds() {
        OrderLogDownloadProcess stage = new OrderLogDownloadProcess();
        for (int i = 0; i < 5; i++) {
            stage.addOrderLogDownloadProcessOneRow(new OrderLogDownloadProcessOneRow());
        }
        // Five adds get ids 0 to 4, but the list holds four rows: the first row, id 0, always
        // stays, and the oldest of the others, id 1, is dropped.
        assertEquals(Arrays.asList(0L, 2L, 3L, 4L), ids(stage.getRecs()));
        stage.addOrderLogDownloadProcessOneRow(new OrderLogDownloadProcessOneRow());
        // A sixth add, id 5, drops id 2 in the same way, so the list always holds the first row
        // plus the three newest.
        assertEquals(Arrays.asList(0L, 3L, 4L, 5L), ids(stage.getRecs()));
        stage.addOrderLogDownloadProcessOneRow(null);
        // A null row is ignored: the size stays 4 and no id is used up.
        assertEquals(4, stage.getRecs().size());
        stage.clearRecs();
        stage.addOrderLogDownloadProcessOneRow(new OrderLogDownloadProcessOneRow());
        // After clearRecs the id count starts again, so the next row gets id 0 once more.
        assertEquals(Collections.singletonList(0L), ids(stage.getRecs()));
    }

    @Test
    void serverStringHasOneElementPerStageInStageOrder() throws Exception {
        OrderLog log = new OrderLog();
        log.getOrderLogStagePlaySuccess().setLocalState(AudioOrderCommandStateEnum.DONE);

        // The result is a JSON array of strings, one per OrderLogStageEnum value, each reading
        // "stage_name: <stage>;  stage_body: <stage JSON>".
        JSONArray array = new JSONArray(OrderLog.createFineJsonStrForServerAsSafe(logger, mapper, log));
        OrderLogStageEnum[] stages = OrderLogStageEnum.values();
        assertEquals(stages.length, array.length());
        for (int i = 0; i < stages.length; i++) {
            assertTrue(array.getString(i).startsWith("stage_name: " + stages[i] + ";  stage_body: {"), array.getString(i));
        }
        // Entry 8 is the play-success stage, and its body is exactly what the mapper writes for
        // that stage object.
        assertEquals("stage_name: ORDER_LOG_STAGE_PLAY_SUCCESS;  stage_body: "
                + mapper.writeValueAsString(log.getOrderLogStagePlaySuccess()), array.getString(8));
        assertTrue(array.getString(8).contains("\"localState\":\"DONE\""));

        // A null log gives an empty array, but a log with one null stage gives an empty string and
        // logs one error, so callers must handle both empty forms.
        assertEquals("[]", OrderLog.createFineJsonStrForServerAsSafe(logger, mapper, null));
        log.setOrderLogStagePlayUnSuccess(null);
        assertEquals("", OrderLog.createFineJsonStrForServerAsSafe(logger, mapper, log));
        assertEquals(1, logger.errors.size());
    }

    @Test
    void audioOrdersFindTrackIdentAndDescribeThemselves() throws Throwable {
        AudioOrder matched = AudioOrder.createInstanceForTest();
        // An order whose debug text shows its track ident as null, so it can never match an ident
        // in the search below.
        AudioOrder unmatched = new AudioOrder(27L, "search", AudioOrderCommandStateEnum.IN_WORK, false);
        List<AudioOrder> orders = Arrays.asList(unmatched, matched);

        assertTrue(AudioOrder.isContainsTrackIdentInOrders("trackIdent_1", orders));
        assertFalse(AudioOrder.isContainsTrackIdentInOrders("trackIdent_2", orders));
        // An empty ident never matches, and a null list gives false instead of throwing.
        assertFalse(AudioOrder.isContainsTrackIdentInOrders("", orders));
        assertFalse(AudioOrder.isContainsTrackIdentInOrders("trackIdent_1", null));

        // The debug text has three lines: the command id, the vip flag and the track ident, which
        // appears as null when it was never set.
        assertEquals("commandId = 26\nvip = true\ntrack_ident = trackIdent_1",
                AudioOrder.createDebugInfo(matched).toString());
        assertEquals("commandId = 27\nvip = false\ntrack_ident = null",
                AudioOrder.createDebugInfo(unmatched).toString());
        // A null order gives a null result, not an empty text.
        assertNull(AudioOrder.createDebugInfo(null));
    }
}
