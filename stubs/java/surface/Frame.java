// Stand-in for an androidx graphics-core internal (CanvasBufferedRenderer's render result) under
// the name the code uses; graphics-core is not served: a drawn buffer and the fence to wait on.
package surface;

import android.hardware.HardwareBuffer;

import androidx.hardware.SyncFenceCompat;

public final class Frame {
    public final HardwareBuffer buffer;
    public final SyncFenceCompat fence;

    public Frame(HardwareBuffer buffer, SyncFenceCompat fence) {
        this.buffer = buffer;
        this.fence = fence;
    }
}
