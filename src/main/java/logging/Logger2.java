package logging;

import android.util.Log;

/**
 * The auth and user API log (tag "YXarcCore"). YxarcPlugin sets its level from the app's debuggable
 * flag: DEBUG lines are written only in debuggable builds.
 */
public final class Logger2 {
    public static volatile boolean debugEnabled;
    public static volatile LogLevel level = LogLevel.INFO;

    private Logger2() {
    }

    /** The line as written: "[TAG] message". */
    public static String format(LogLevel level, String tag, String message) {
        return "[" + tag + "] " + message;
    }

    public static void log(LogLevel lineLevel, String line) {
        if (lineLevel.compareTo(level) < 0) {
            return;
        }
        switch (lineLevel) {
            case DEBUG:
                Log.d("YXarcCore", line);
                break;
            case WARN:
                Log.w("YXarcCore", line);
                break;
            case ERROR:
                Log.e("YXarcCore", line);
                break;
            default:
                Log.i("YXarcCore", line);
        }
    }

    public static void logLevel(LogLevel lineLevel, String line) {
        log(lineLevel, line);
    }

    public static void warn(String message) {
        log(LogLevel.WARN, message);
    }

    public static void error(String message, Throwable error) {
        Log.e("YXarcCore", message, error);
    }

    public static void logError(String message) {
        log(LogLevel.ERROR, message);
    }

    public static void logException(String message, Throwable error) {
        error(message, error);
    }
}
