// Stand-in for media3's bundle key helper (Util.intToStringMaxRadix, androidx.media3.common.util)
// under the name the code calls: hands on to the served class.
package base;

import androidx.media3.common.util.Util;

public final class Keys {
    private Keys() {
    }

    public static String fromIndex(int index) {
        return Util.intToStringMaxRadix(index);
    }
}
