// Stand-in for media3's logging (androidx.media3.common.util.Log) under the name the code calls:
// hands on to the served class.
package base;

import androidx.media3.common.util.Log;

public final class Checks {
    private Checks() {
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
