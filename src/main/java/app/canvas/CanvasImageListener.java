/*
 * Drains images from the presenter's ImageReader as they arrive. Each image is wrapped, with its
 * hardware buffer, in a lease and submitted to the presenter's frame tracker, and the presenter
 * processes the Update that comes back. The listener shares the presenter's closed and failed
 * flags and does nothing once either is set.
 */
package app.canvas;

import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;
import app.asr.AsrEventHandler;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CanvasImageListener implements ImageReader.OnImageAvailableListener {
    public final ManagedCanvas presenter;

    public CanvasImageListener(ManagedCanvas presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onImageAvailable(ImageReader reader) {
        ManagedCanvas stateManager = this.presenter;
        AtomicBoolean atomicBoolean = stateManager.failed;
        AtomicBoolean atomicBoolean1 = stateManager.closed;
        if ((!atomicBoolean1.get())) {
            if (!atomicBoolean.get()) {
                try {
                    // The loop runs until acquireNextImage returns null, so one callback takes
                    // every queued image; both flags are checked again on each pass because they
                    // can change between images.
                    while ((!atomicBoolean1.get()) && (!atomicBoolean.get())) {
                        Image next = stateManager.imageReader.acquireNextImage();
                        if (next == null) {
                            return;
                        }

                        HardwareBuffer hardwareBuffer = next.getHardwareBuffer();
                        // An image without a hardware buffer is closed before the presenter is
                        // failed, so the reader does not keep holding it.
                        if (hardwareBuffer == null) {
                            next.close();
                            stateManager.fail("canvas image has no hardware buffer");
                            return;
                        }

                        // The lease count goes up once for each image that is wrapped, before its
                        // lease is built and submitted.
                        stateManager.leaseCount.incrementAndGet();
                        AsrEventHandler asrEventHandler = new AsrEventHandler(1, stateManager, ManagedCanvas.class, "releaseImagePayload", "releaseImagePayload(Lcom/example/app/CanvasManagedBufferPresenter$ImagePayload;)V", 0, 0, 4);
                        LeaseHolder imgLease = new LeaseHolder(new ImagePayload(next, hardwareBuffer), asrEventHandler);
                        Update newEntry = stateManager.frameTracker.submit(imgLease);
                        stateManager.processImages(newEntry);
                    }
                } catch (RuntimeException e) {
                    // A runtime exception from acquiring or submitting fails the presenter, and
                    // the message names only the exception's class.
                    stateManager.fail("canvas image acquisition failed: " + e.getClass().getSimpleName());
                }
            }
        }
    }
}
