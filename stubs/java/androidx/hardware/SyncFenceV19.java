// Stand-in for graphics-core's SyncFenceV19 (not served): a sync fence held as a file descriptor
// (-1 = no fence); close releases the descriptor.
package androidx.hardware;

import android.os.ParcelFileDescriptor;

public final class SyncFenceV19 implements AutoCloseable {
    private int fd;

    public SyncFenceV19(int fd) {
        this.fd = fd;
    }

    public boolean isValid() {
        return fd != -1;
    }

    @Override
    public void close() {
        if (fd != -1) {
            try {
                ParcelFileDescriptor.adoptFd(fd).close();
            } catch (java.io.IOException ignored) {
            }
            fd = -1;
        }
    }
}
