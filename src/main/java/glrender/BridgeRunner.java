package glrender;

import android.graphics.ColorSpace;
import android.hardware.HardwareBuffer;
import android.media.Image;

import androidx.graphics.surface.SurfaceControlCompat;

import kotlin.jvm.internal.Ref;

/**
 * Puts a frame rendered by a LayerSession on the front-buffered layer: shows the layer with the
 * buffer and its transform, lets the drawer add its changes to the same transaction, commits, and
 * then answers a pending redraw request.
 */
public final class BridgeRunner {
    public final ApiMessageHandler handler;
    public final SurfaceControlCompat layer;
    public final Ref.ObjectRef sessionRef;
    /** Buffer transform undoing the display rotation, or -1 when none applies. */
    public final int transferFunction;
    /** Dataspace of the buffer content (sRGB or Display P3). */
    public final int dataSpace;
    public final ColorSpace colorSpace;

    public BridgeRunner(ApiMessageHandler handler, SurfaceControlCompat layer, Ref.ObjectRef sessionRef,
                        int transferFunction, int dataSpace, ColorSpace colorSpace) {
        this.handler = handler;
        this.layer = layer;
        this.sessionRef = sessionRef;
        this.transferFunction = transferFunction;
        this.dataSpace = dataSpace;
        this.colorSpace = colorSpace;
    }

    public final void onBufferReady(LayerSession session, Image image) {
        // A frame of a session that was already replaced or torn down is dropped.
        if (this.sessionRef.element != session || this.handler.session != session || !this.layer.isValid()) {
            image.close();
            return;
        }
        HardwareBuffer buffer = image.getHardwareBuffer();
        SurfaceControlCompat.Transaction transaction = new SurfaceControlCompat.Transaction();
        transaction.setVisibility(this.layer, true);
        transaction.setBuffer(this.layer, buffer, null, releaseFence -> {
            buffer.close();
            image.close();
        });
        if (this.transferFunction != -1) {
            transaction.setBufferTransform(this.layer, this.transferFunction);
        }
        this.handler.renderer.applyTransaction(this.layer, transaction);
        transaction.commit();
        this.handler.busy.set(false);
        Runnable pending = this.handler.pendingAction.getAndSet(null);
        if (pending != null) {
            pending.run();
        }
    }
}
