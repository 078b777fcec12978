// Stand-in for media3's Util (androidx.media3.common.util.Util, 1.4.1) under its R8 name: a_3 is
// its SDK_INT, read by a caller only to load the class.
package m0;

public final class v_2 {
    public static final int a_3 = android.os.Build.VERSION.SDK_INT;

    private v_2() {
    }
}
