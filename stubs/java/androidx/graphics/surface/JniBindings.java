// Stand-in for graphics-core's JniBindings (its native library is not served): with no native
// side, there is never a previous release fence, answered as -1.
package androidx.graphics.surface;

public final class JniBindings {
    private JniBindings() {
    }

    public static int nGetPreviousReleaseFenceFd(long surfaceControl, long transactionStats) {
        return -1;
    }
}
