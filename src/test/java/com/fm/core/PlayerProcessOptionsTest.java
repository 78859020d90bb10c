/*
 * Checks that the options handed to a player process go to JSON and back unchanged, even when the
 * JSON has a key the reader does not know. It also checks the full URL built from the port and
 * path, and the connection timeout, which debug mode makes unlimited.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fm.TestJson;
import com.fm.TestLogger;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PlayerProcessOptionsTest {

    @Test
    void optionsGoToJsonAndBackAndGiveThePlayersUrlAndTimeout() throws Throwable {
        ObjectMapper mapper = TestJson.mapper();
        TestLogger log = new TestLogger();
        PlayerProcessOptions options = new PlayerProcessOptions();
        options.setPlayerProcessName("player_1");
        options.setServerProcessId("4711");
        options.setPortForClientWebServer(18080);
        options.setRendererPathForCmdByServerHandler(PlayerProcessOptions.RENDERER_PATH_FOR_CMD_BY_SERV_HANDLER);
        options.setLhwndServerWindow(42L);

        JSONObject json = options.createJsonByMe(mapper);
        // The full URL is derived from the port and path, so it is never written into the JSON.
        assertFalse(json.has("fullUrlToPostCmdsByServer"));
        // A key from a newer player must not make reading fail.
        json.put("addedByANewerPlayer", true);
        assertEquals(options, PlayerProcessOptions.createByJsonAsSafe(log, mapper, json.toString()));
        assertEquals("http://127.0.0.1:18080/cmdbyserverhandler/", options.getFullUrlToPostCmdsByServer());

        assertEquals(5000, PlayerProcessOptions.getClientServerTimeoutConnection(options, 5000));
        assertEquals(5000, PlayerProcessOptions.getClientServerTimeoutConnection(null, 5000));
        options.setDebugMode(true);
        // Without debug mode, and for null options, the timeout passed in comes back unchanged;
        // debug mode makes it Integer.MAX_VALUE.
        assertEquals(Integer.MAX_VALUE, PlayerProcessOptions.getClientServerTimeoutConnection(options, 5000));

        assertNull(PlayerProcessOptions.createByJsonAsSafe(log, mapper, "{not json"));
        // Broken JSON gives null and one logged error, not an exception.
        assertEquals(1, log.errors.size());
    }
}
