/*
 * Ends an operating system process by its id and logs the exit code of the command through the
 * caller's logger.
 */
package com.fm.libcore4all.utils;

import com.fm.libcore4all.core.interfaces.IAppLogger;

public class ProcessesUtil {

    private static final String TAG = ProcessesUtil.class.getName();

    private static final ProcessesUtil INSTANCE = new ProcessesUtil();

    public static ProcessesUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Kills the OS process with the system's own command and waits for the command to end.
     */
    public void killProcessByCmd(IAppLogger appLogger, Long processId) throws Exception {
        String pid = String.valueOf(processId);
        // The os.name check is by lower-case prefix, so any name starting with windows picks
        // taskkill. Both /F and -9 force the end of the process.
        ProcessBuilder builder = System.getProperty("os.name").toLowerCase().startsWith("windows")
                ? new ProcessBuilder("taskkill", "/F", "/PID", pid)
                : new ProcessBuilder("kill", "-9", pid);
        int exitCode = builder.redirectErrorStream(true).start().waitFor();
        appLogger.info(TAG, "killProcessByCmd: " + pid + ", exit code " + exitCode);
    }
}
