// Stand-in for kotlin.jvm.internal.Intrinsics.areEqual under the R8 name the Pigeon messages call
// (c_2.c).
package android.support.v4.media.session;

public final class c_2 {
    private c_2() {
    }

    public static boolean c(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
