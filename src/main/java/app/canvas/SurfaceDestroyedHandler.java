/*
 * Reacts to an underlay surface being destroyed by cancelling the activity's pending rotation
 * request with reason "surface-destroyed". If a debug channel is attached, it also tells the
 * Flutter side which surface epoch went away.
 */
package app.canvas;

import com.obnevio.gaganote.MainActivity;

import kotlin.Unit;

import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class SurfaceDestroyedHandler extends Lambda implements Function1 {
    public final MainActivity activity;

    public SurfaceDestroyedHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        long longValue = ((Number) obj).longValue();
        MainActivity mainActivity = this.activity;
        // Cancellation comes before the channel check and does not depend on it, so a missing
        // debug channel never skips it.
        mainActivity.rotationSession.cancelRequest("surface-destroyed");
        MethodChannel methodChannel = mainActivity.debugChannel;
        if (methodChannel != null) {
            Map singletonMap = Collections.singletonMap("surfaceEpoch", Long.valueOf(longValue));
            // The null result callback makes this a one-way notification.
            methodChannel.invokeMethod("onUnderlayDestroyed", singletonMap, null);
        }
        return Unit.INSTANCE;
    }
}
