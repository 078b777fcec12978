/*
 * Resize listener bound to the main activity, which uses both the activity's rotation redraw state
 * and its optional debug channel.
 */
package app.canvas;

import com.obnevio.gaganote.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function1;

/**
 * On resize, cancels a current rotation request whose surfaceEpoch no longer matches the new
 * surfaceEpoch. It then forwards the encoded snapshot to the debug channel.
 */
public final class UnderlayResizedCallback extends kotlin.jvm.internal.Lambda implements Function1 {
    public final MainActivity label;

    public UnderlayResizedCallback(MainActivity mainActivity) {
        super(1);
        this.label = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        CanvasUnderlaySnapshot canvasUnderlaySnapshot = (CanvasUnderlaySnapshot) obj;
        canvasUnderlaySnapshot.getClass();
        RedrawState redrawState = this.label.rotationSession;
        long surfaceEpoch = canvasUnderlaySnapshot.surfaceEpoch;
        // The epoch check and the cancel both happen under the redraw state's lock, so
        // currentRequest cannot change between them. Example: a request at epoch 4 and a resize at
        // epoch 5 cancel with "surface-epoch-changed". A resize at epoch 4 keeps the request.
        synchronized (redrawState) {
            CanvasRotationSession canvasRotationSession = redrawState.currentRequest;
            if (canvasRotationSession != null && canvasRotationSession.surfaceEpoch != surfaceEpoch) {
                redrawState.cancelRequest("surface-epoch-changed");
            }
        }
        MethodChannel methodChannel = this.label.debugChannel;
        // With no debug channel set, only the cancellation check runs. The null callback means no
        // reply is awaited from the Dart side.
        if (methodChannel != null) {
            methodChannel.invokeMethod("onUnderlayResized", UnderlaySnapshotCodec.encode(canvasUnderlaySnapshot), null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
