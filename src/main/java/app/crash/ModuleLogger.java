/*
 * Sends Minerix SDK messages to Android's log under one tag; instance methods give debug, error
 * and warning output, static ones debug and verbose.
 */
package app.crash;

import android.util.Log;

/** Log output of the Minerix analytics SDK, under the tag "Minerix". */
public final class ModuleLogger {
    public static final String TAG = "Minerix";

    public void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Log.e also writes the throwable's stack trace.
     */
    public void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public void warning(String message) {
        Log.w(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }
}
