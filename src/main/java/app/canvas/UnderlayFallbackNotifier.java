/*
 * One-argument function that reports a surface failure reason: it casts its argument to
 * SurfaceFailureReason and sends the reason's name over the activity's debug channel under the key
 * reason.
 */
package app.canvas;

import com.obnevio.gaganote.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UnderlayFallbackNotifier extends Lambda implements Function1 {
    public final MainActivity activity;
    public UnderlayFallbackNotifier(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object p1) {
        // An argument of any other type throws ClassCastException.
        final SurfaceFailureReason reason = (SurfaceFailureReason) p1;
        final MethodChannel channel = this.activity.debugChannel;
        // With no debug channel nothing is sent, and the function still returns Unit.
        if (channel != null) {
            final Map arguments = Collections.singletonMap("reason", reason.name());
            channel.invokeMethod("onUnderlayPreRotationFallbackRequired", arguments, null);
        }
        return Unit.INSTANCE;
    }
}
