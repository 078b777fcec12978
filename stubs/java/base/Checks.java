// Stand-in for media3's logging and assertions (androidx.media3.common.util.Log and Assertions)
// under the name the code calls: hands on to the served classes.
package base;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Log;

public final class Checks {
    private Checks() {
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void checkArgument(boolean expression) {
        Assertions.checkArgument(expression);
    }

    public static <T> T checkNotNull(T reference) {
        return Assertions.checkNotNull(reference);
    }
}
