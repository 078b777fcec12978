// Stand-in for an androidx graphics-core internal (the ImageReader-backed source of
// CanvasBufferedRenderer) under the name the code uses; graphics-core is not served. It keeps the
// images handed out, keyed by hardware buffer, and lets a waiter know when one goes back.
package surface;

import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;

import androidx.hardware.SyncFenceCompat;

import java.util.HashMap;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class FrameImageSource {
    public final HashMap<HardwareBuffer, Image> images = new HashMap<>();
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition notFull = lock.newCondition();
    public ImageReader reader;

    /** Closes an image, ignoring a failure to close. */
    public static void closeImage(Image image) {
        try {
            image.close();
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Gives the image of buffer back to the reader once the fence has signalled, and wakes a
     * thread waiting for room.
     */
    public void release(HardwareBuffer buffer, SyncFenceCompat fence) {
        lock.lock();
        try {
            Image image = images.remove(buffer);
            if (image != null) {
                if (fence != null) {
                    fence.awaitForever();
                    fence.close();
                }
                closeImage(image);
                notFull.signal();
            }
        } finally {
            lock.unlock();
        }
    }
}
