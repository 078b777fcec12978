package glrender;

import android.hardware.HardwareBuffer;

/**
 * Usage flags for front-buffered layers from API 33: composer overlay, GPU sampled image and GPU
 * color output (0xB00), plus HardwareBuffer.USAGE_FRONT_BUFFER when the device supports it.
 */
final class FrontBufferUsage {
    static final FrontBufferUsage provider = new FrontBufferUsage();

    private FrontBufferUsage() {
    }

    long usageFlags() {
        long base = 0xB00L;
        long front = base | HardwareBuffer.USAGE_FRONT_BUFFER;
        return HardwareBuffer.isSupported(1, 1, HardwareBuffer.RGBA_8888, 1, front) ? front : base;
    }
}
