// Stand-in for graphics-core's SyncFenceBindings (its native library is not served): with no
// native side every fence reads as invalid (-1) and force-closing does nothing.
package androidx.hardware;

public final class SyncFenceBindings {
    public static final Companion a = new Companion();

    private SyncFenceBindings() {
    }

    public static final class Companion {
        public long nGetSignalTime(int fd) {
            return -1L;
        }

        public void nForceClose(int fd) {
        }
    }
}
