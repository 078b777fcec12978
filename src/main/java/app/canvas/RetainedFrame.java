package app.canvas;

import android.hardware.HardwareBuffer;

/**
 * A copy of the last presented canvas buffer, kept so it can be shown again after the surface is
 * recreated. rotation is the display rotation at capture time.
 */
public final class RetainedFrame {
    public final HardwareBuffer buffer;
    public final BufferTransform orientation;
    public final int width;
    public final int height;
    public final int rotation;

    public RetainedFrame(HardwareBuffer buffer, BufferTransform orientation, int width, int height, int rotation) {
        this.buffer = buffer;
        this.orientation = orientation;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }
}
