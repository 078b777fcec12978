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

    // The renderer's own state, read and set by its draw step (app.imagepicker.PickerTask mode 4):
    // size and usage of the reader it draws into, the redraw strategy to create (rendererMode, see
    // StatisticsHelper.createRendererStrategy), and what that step creates once and reuses.
    public final java.util.concurrent.atomic.AtomicBoolean released = new java.util.concurrent.atomic.AtomicBoolean(false);
    public final ReentrantLock renderLock = new ReentrantLock();
    public final android.graphics.RenderNode contentRoot = new android.graphics.RenderNode("CanvasBufferedRenderer");
    public int width;
    public int height;
    public long usage;
    public int rendererMode;
    public render.BufferRenderer bufferRenderer;
    public android.graphics.HardwareRenderer hardwareRenderer;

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
