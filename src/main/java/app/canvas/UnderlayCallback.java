/*
 * Buffer-release callback bound to a canvas and a lease. Given the release SyncFenceCompat, it
 * posts a FrameReleaseTask carrying the lease and the fence to the canvas's worker handler, so the
 * release runs on that handler's thread.
 */
package app.canvas;

import androidx.hardware.SyncFenceCompat;

import kotlin.jvm.functions.Function1;

public final class UnderlayCallback extends kotlin.jvm.internal.Lambda implements Function1 {
    public final int doInBackground;
    public final ManagedCanvas drawerShouldBePresented;
    public final Lease refId;

    public UnderlayCallback(ManagedCanvas managedCanvas, Lease lease, int i10) {
        super(1);
        this.doInBackground = i10;
        this.drawerShouldBePresented = managedCanvas;
        this.refId = lease;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Both branches do the same work and both pass 0 to FrameReleaseTask, so the value of
        // doInBackground does not change behaviour.
        switch (this.doInBackground) {
            case 0:
                SyncFenceCompat fence = (SyncFenceCompat) obj;
                // A null fence throws NullPointerException before anything is posted, so the lease
                // is not handed on in that case.
                fence.getClass();
                ManagedCanvas managedCanvas = this.drawerShouldBePresented;
                managedCanvas.workerHandler.post(new FrameReleaseTask(managedCanvas, this.refId, 0, fence));
                return kotlin.Unit.INSTANCE;
            default:
                SyncFenceCompat fence2 = (SyncFenceCompat) obj;
                fence2.getClass();
                ManagedCanvas managedCanvas2 = this.drawerShouldBePresented;
                managedCanvas2.workerHandler.post(new FrameReleaseTask(managedCanvas2, this.refId, 0, fence2));
                return kotlin.Unit.INSTANCE;
        }
    }
}
