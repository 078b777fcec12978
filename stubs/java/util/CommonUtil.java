// Stand-in for media3's Util (androidx.media3.common.util) under the name the code calls: hands
// on to the served class.
package util;

import androidx.media3.common.util.Util;

public final class CommonUtil {
    private CommonUtil() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Util.areEqual(first, second);
    }
}
