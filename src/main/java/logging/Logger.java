package logging;

import android.util.Log;

/**
 * Log output of the auth and user API calls.
 */
public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static String format(LogLevel level, String tag, String message) {
        return Logger2.format(level, tag, message);
    }

    public static void log(LogLevel level, String line) {
        Logger2.log(level, line);
    }
}
