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
}
