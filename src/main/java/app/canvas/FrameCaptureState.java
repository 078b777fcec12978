/*
 * Shared capture state: a latch of count one, released by a single countDown, a lock object, and
 * mutable bitmap, cancelled and ready fields.
 */
package app.canvas;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

public final class FrameCaptureState {
    public final CountDownLatch latch;
    public final Object lock;
    public Bitmap bitmap;
    public boolean cancelled;
    public boolean ready;

    public FrameCaptureState() {
        super();
        this.latch = new CountDownLatch(1);
        this.lock = new Object();
    }
}
