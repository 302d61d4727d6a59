/*
 * Stand-in for the maker's commons library, which no registry serves: a console logger with only
 * the members that visualflow calls.
 */
package com.zalrotia.commons.util.defImpl;

/**
 * Writes each message with its module to the console. Level 0 writes all kinds, 1 warnings and
 * errors, 2 errors only.
 */
public class UtilDebugImpl {

    private int level = 0;

    public void setLevel(int level) {
        this.level = level;
    }

    public void logInfo(String message, String module) {
        log(0, "INFO", message, module);
    }

    public void logWarning(String message, String module) {
        log(1, "WARNING", message, module);
    }

    public void logError(String message, String module) {
        log(2, "ERROR", message, module);
    }

    private void log(int kind, String tag, String message, String module) {
        if (kind >= level) {
            (kind == 2 ? System.err : System.out).println(tag + " [" + module + "] " + message);
        }
    }
}
