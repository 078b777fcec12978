package sync;

import androidx.hardware.SyncFenceCompat;

/** The fence a frame's GPU work signals; null syncFence means already signalled. */
public final class Fence {
    public final SyncFenceCompat syncFence;

    public Fence(SyncFenceCompat syncFence) {
        this.syncFence = syncFence;
    }
}
