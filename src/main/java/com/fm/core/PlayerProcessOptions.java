/*
 * Holds the startup settings for a player process: process names, URLs, library and folder paths,
 * the local web server host and port, a debug flag, a window handle and a version name. An
 * instance is read from JSON by createByJsonAsSafe and written back by createJsonByMe, both
 * through JsonUtils with a caller-supplied Jackson ObjectMapper. getFullUrlToPostCmdsByServer
 * builds a local address from the stored port and handler path. getClientServerTimeoutConnection
 * swaps in an effectively unlimited timeout when debug mode is on. Equality and hash cover every
 * field.
 */
package com.fm.core;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.json.JSONObject;
import com.fm.libcore4all.core.interfaces.IAppLogger;
import com.fm.libcore4all.utils.JsonUtils;

import java.io.Serializable;
import java.util.Objects;

public class PlayerProcessOptions implements Serializable {

    private static final String TAG = PlayerProcessOptions.class.getName();

    /**
     * Short file name of the options JSON; the class itself does not read this file.
     */
    public final static String OPTIONS_FILE_NAME_SHORT = "spOptions.json";

    /**
     * Fixed absolute path to an options file; no method in this class uses it.
     */
    public static final String FULL_PATH_TO_REMOTE_DEBUG_OPTIONS = "c:/whitelabel/spOptions.json";

    /**
     * Handler path constant; the rendererPathForCmdByServerHandler field defaults to an empty
     * string, not to this value, so callers must set it themselves.
     */
    public static final String RENDERER_PATH_FOR_CMD_BY_SERV_HANDLER = "/cmdbyserverhandler/";

    private String playerProcessName;
    private String serverProcessId;
    private String fullPostUrl;
    private String fullPathToLibVlc;

    /**
     * These string fields default to an empty string, while the four name and path fields above
     * and fullPathForMyFolder start as null; equals and hashCode accept either through
     * Objects.equals and Objects.hash.
     */
    private String urlToRenderHlsFiles = "";

    private String hostForClientWebServer = "";
    /**
     * Zero until set, in which case getFullUrlToPostCmdsByServer yields a URL with port 0.
     */
    private int portForClientWebServer = 0;
    private String rendererPathForCmdByServerHandler = "";

    private String fullPathForMyFolder;

    private boolean debugMode = false;

    private String fullPathToSkinFolder = "";
    private String skinFolder = "";
    private String fileCacheFolder = "";

    private long lhwndServerWindow = 0L;

    private String versionName = "";

    /**
     * Returns null when parsing fails, after logging the error, so callers must check the result
     * before use. Any Throwable from the mapper or the cast is caught here.
     */
    public static PlayerProcessOptions createByJsonAsSafe(final IAppLogger appLogger,
                                                          final ObjectMapper jacksonMapper,
                                                          final String json) {
        PlayerProcessOptions playerProcessOptions = null;
        try {
            playerProcessOptions = (PlayerProcessOptions) getJsonUtils().createByJson(
                    jacksonMapper,
                    json,
                    PlayerProcessOptions.class
            );
        } catch (Throwable ex) {
            appLogger.logError(TAG, "", ex);
        }
        return playerProcessOptions;
    }

    public String getFullPathForMyFolder() {
        return fullPathForMyFolder;
    }

    public void setFullPathForMyFolder(final String fullPathForMyFolder) {
        this.fullPathForMyFolder = fullPathForMyFolder;
    }

    public int getPortForClientWebServer() {
        return portForClientWebServer;
    }

    public void setPortForClientWebServer(int portForClientWebServer) {
        this.portForClientWebServer = portForClientWebServer;
    }

    public String getUrlToRenderHlsFiles() {
        return urlToRenderHlsFiles;
    }

    public void setUrlToRenderHlsFiles(final String urlToRenderHlsFiles) {
        this.urlToRenderHlsFiles = urlToRenderHlsFiles;
    }

    public String getPlayerProcessName() {
        return playerProcessName;
    }

    public void setPlayerProcessName(final String playerProcessName) {
        this.playerProcessName = playerProcessName;
    }

    public String getServerProcessId() {
        return serverProcessId;
    }

    public void setServerProcessId(final String serverProcessId) {
        this.serverProcessId = serverProcessId;
    }

    public String getFullPostUrl() {
        return fullPostUrl;
    }

    public void setFullPostUrl(final String fullPostUrl) {
        this.fullPostUrl = fullPostUrl;
    }

    public String getFullPathToLibVlc() {
        return fullPathToLibVlc;
    }

    public void setFullPathToLibVlc(final String fullPathToLibVlc) {
        this.fullPathToLibVlc = fullPathToLibVlc;
    }

    public String getHostForClientWebServer() {
        return hostForClientWebServer;
    }

    public void setHostForClientWebServer(final String hostForClientWebServer) {
        this.hostForClientWebServer = hostForClientWebServer;
    }

    public String getRendererPathForCmdByServerHandler() {
        return rendererPathForCmdByServerHandler;
    }

    public void setRendererPathForCmdByServerHandler(final String rendererPathForCmdByServerHandler) {
        this.rendererPathForCmdByServerHandler = rendererPathForCmdByServerHandler;
    }

    /**
     * Unlike createByJsonAsSafe, this passes any conversion failure on to the caller.
     */
    public JSONObject createJsonByMe(final ObjectMapper jacksonMapper) throws Throwable {
        return getJsonUtils().convertToJsonObject(jacksonMapper, this);
    }

    public String getFullUrlToPostCmdsByServer() {
        return "http://127.0.0.1:" + portForClientWebServer + rendererPathForCmdByServerHandler;
    }

    /**
     * Static so the static factory can use it; it returns the shared JsonUtils instance.
     */
    protected static JsonUtils getJsonUtils() {
        return JsonUtils.getInstance();
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(final boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Returns Integer.MAX_VALUE only when options are present and debug mode is on. A null options
     * object or debug mode off returns the given timeout unchanged, so a value of 5000 stays 5000.
     */
    public static int getClientServerTimeoutConnection(final PlayerProcessOptions playerProcessOptions,
                                                       final int timeoutConnection) {
        final int timeoutConnectionResult;
        if (playerProcessOptions != null) {
            final boolean debugMode = playerProcessOptions.isDebugMode();
            if (debugMode) {
                timeoutConnectionResult = Integer.MAX_VALUE;
            } else {
                timeoutConnectionResult = timeoutConnection;
            }
        } else {
            timeoutConnectionResult = timeoutConnection;
        }
        return timeoutConnectionResult;
    }

    public String getFullPathToSkinFolder() {
        return fullPathToSkinFolder;
    }

    public void setFullPathToSkinFolder(final String fullPathToSkinFolder) {
        this.fullPathToSkinFolder = fullPathToSkinFolder;
    }

    public String getSkinFolder() {
        return skinFolder;
    }

    public void setSkinFolder(final String skinFolder) {
        this.skinFolder = skinFolder;
    }

    public String getFileCacheFolder() {
        return fileCacheFolder;
    }

    public void setFileCacheFolder(final String fileCacheFolder) {
        this.fileCacheFolder = fileCacheFolder;
    }

    public long getLhwndServerWindow() {
        return lhwndServerWindow;
    }

    public void setLhwndServerWindow(final long lhwndServerWindow) {
        this.lhwndServerWindow = lhwndServerWindow;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(final String versionName) {
        this.versionName = versionName;
    }

    /**
     * Compares all fifteen fields: primitives with == and strings with Objects.equals, so two null
     * strings count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlayerProcessOptions)) return false;
        PlayerProcessOptions that = (PlayerProcessOptions) o;
        return getPortForClientWebServer() == that.getPortForClientWebServer() &&
                isDebugMode() == that.isDebugMode() &&
                getLhwndServerWindow() == that.getLhwndServerWindow() &&
                Objects.equals(getPlayerProcessName(), that.getPlayerProcessName()) &&
                Objects.equals(getServerProcessId(), that.getServerProcessId()) &&
                Objects.equals(getFullPostUrl(), that.getFullPostUrl()) &&
                Objects.equals(getFullPathToLibVlc(), that.getFullPathToLibVlc()) &&
                Objects.equals(getUrlToRenderHlsFiles(), that.getUrlToRenderHlsFiles()) &&
                Objects.equals(getHostForClientWebServer(), that.getHostForClientWebServer()) &&
                Objects.equals(getRendererPathForCmdByServerHandler(), that.getRendererPathForCmdByServerHandler()) &&
                Objects.equals(getFullPathForMyFolder(), that.getFullPathForMyFolder()) &&
                Objects.equals(getFullPathToSkinFolder(), that.getFullPathToSkinFolder()) &&
                Objects.equals(getSkinFolder(), that.getSkinFolder()) &&
                Objects.equals(getFileCacheFolder(), that.getFileCacheFolder()) &&
                Objects.equals(getVersionName(), that.getVersionName());
    }

    @Override
    public int hashCode() {
        // Hashes the same fifteen fields that equals compares, which keeps equal instances in the
        // same hash bucket.
        return Objects.hash(getPlayerProcessName(), getServerProcessId(), getFullPostUrl(), getFullPathToLibVlc(), getUrlToRenderHlsFiles(), getHostForClientWebServer(), getPortForClientWebServer(), getRendererPathForCmdByServerHandler(), getFullPathForMyFolder(), isDebugMode(), getFullPathToSkinFolder(), getSkinFolder(), getFileCacheFolder(), getLhwndServerWindow(), getVersionName());
    }

}
