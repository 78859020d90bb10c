/*
 * Sends one JSON POST over HttpURLConnection and turns the reply body into a JSONObject. The
 * request body is written and closed before the status is read, and the status decides whether the
 * body is read at all. The finally block releases the connection on every path, and bodies are
 * UTF-8 both ways.
 */
package com.fm.libcore4all.utils;

import com.fm.libcore4all.core.interfaces.IAppLogger;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Posts the JSON text to the URL and gives the answer parsed as a JSONObject. The timeout, in
     * ms, bounds both the connection and the read; an answer other than 2xx throws.
     */
    public JSONObject sendPOST(IAppLogger appLogger, String json, String url, int timeoutMs) throws Exception {
        // openConnection does not connect yet. The timeouts, method and header must be set before
        // getOutputStream, which is when the connection is made.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Only 200 to 299 pass. A 204 passes and then reaches JSONObject with empty text,
            // which it rejects, while a 301 or 500 throws here with the code and URL in the
            // message.
            if (code < 200 || code >= 300) {
                throw new Exception("HTTP " + code + " from " + url);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    answer.write(buffer, 0, count);
                }
            }
            return new JSONObject(new String(answer.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
