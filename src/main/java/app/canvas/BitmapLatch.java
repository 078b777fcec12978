/*
 * Pairs a bitmap with a single-count latch, an atomic recycled flag that starts false and a
 * volatile state that starts at 1, for use across threads.
 */
package app.canvas;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BitmapLatch {
    public final Bitmap bitmap;
    public final CountDownLatch ready = new CountDownLatch(1);
    public final AtomicBoolean recycled = new AtomicBoolean(false);
    public volatile int state = 1;

    public BitmapLatch(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
