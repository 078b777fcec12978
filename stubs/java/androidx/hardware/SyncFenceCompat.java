// Stand-in for androidx.graphics:graphics-core SyncFenceCompat (not served by any registry): a
// wrapper of the platform android.hardware.SyncFence. A compat fence without a platform fence
// counts as already signalled.
package androidx.hardware;

import android.hardware.SyncFence;

import java.time.Duration;

public final class SyncFenceCompat implements AutoCloseable {
    public static final long SIGNAL_TIME_INVALID = -1L;
    public static final long SIGNAL_TIME_PENDING = Long.MAX_VALUE;

    private final SyncFence fence;
    private boolean closed;

    public SyncFenceCompat(SyncFence fence) {
        this.fence = fence;
    }

    /** A fence that is signalled at once (the GL work has been flushed with glFinish). */
    public static SyncFenceCompat createNativeSyncFence() {
        android.opengl.GLES20.glFinish();
        return new SyncFenceCompat(null);
    }

    public SyncFence getSyncFence() {
        return this.fence;
    }

    public boolean await(long timeoutNanos) {
        return this.fence == null || this.closed || this.fence.await(Duration.ofNanos(timeoutNanos));
    }

    public boolean awaitForever() {
        return this.fence == null || this.closed || this.fence.awaitForever();
    }

    public long getSignalTimeNanos() {
        if (this.fence == null || this.closed) {
            return SIGNAL_TIME_INVALID;
        }
        return this.fence.getSignalTime();
    }

    public boolean isValid() {
        return !this.closed && (this.fence == null || this.fence.isValid());
    }

    @Override
    public void close() {
        if (!this.closed) {
            this.closed = true;
            if (this.fence != null) {
                this.fence.close();
            }
        }
    }
}
