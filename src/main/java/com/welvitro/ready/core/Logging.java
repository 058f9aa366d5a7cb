/*
 * Both logError overloads write at error level, with the throwable attached, to the logger named
 * "errors" held by ErrorLog.
 */
package com.welvitro.ready.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The program's logs.
 */
public final class Logging {
    private static final ErrorLog ERROR_LOG = new ErrorLog();

    private Logging() {
    }

    public static ErrorLog getErrorLog() {
        return ERROR_LOG;
    }

    public static void logError(Throwable error) {
        // The throwable's own message becomes the log text, so a throwable without a message gives
        // no text of its own.
        ERROR_LOG.error(error);
    }

    public static void logError(Throwable error, String message) {
        ErrorLog.LOG.error(message, error);
    }

    /**
     * The log of errors that the program goes on after.
     */
    public static final class ErrorLog {
        private static final Logger LOG = LoggerFactory.getLogger("errors");

        public void error(Throwable error) {
            LOG.error(error.getMessage(), error);
        }
    }
}
