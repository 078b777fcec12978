// Stand-in for an androidx graphics-core internal (CanvasBufferedRenderer's frame listener) under
// the name the code uses; graphics-core is not served. Told of each frame's buffer and fence.
package surface;

import android.hardware.HardwareBuffer;

import androidx.hardware.SyncFenceCompat;

public interface FrameListener {
    void onFrame(HardwareBuffer buffer, SyncFenceCompat fence);
}
