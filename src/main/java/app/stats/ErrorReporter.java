package app.stats;

import app.log.AppLogger;

import kotlin.collections.MapsKt;

/**
 * Reports a caught failure to the app log (tag CrashTrace).
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable error) {
        AppLogger.error("errorReporter: caught failure", MapsKt.emptyMap(), error, 0);
    }
}
