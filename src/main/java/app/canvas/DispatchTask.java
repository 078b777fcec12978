/*
 * Runnable that carries one of two deferred replies to Flutter, chosen by kind. Kind 0 tells the
 * activity's method channel that the native mesh preview was disabled, with a reason. Every other
 * kind answers a pending method-channel result with a pixel frame's width, height and pixels, or
 * with null.
 */
package app.canvas;

import com.obnevio.gaganote.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        int kind = this.kind;
        Object target = this.target;
        Object payload = this.payload;
        // Only 0 is tested, so any other kind value takes the frame-reply branch.
        switch (kind) {
            case 0:
                MainActivity owner2 = (MainActivity) target;
                String reason = (String) payload;
                MethodChannel methodChannel = owner2.methodChannel;
                // While the activity has no channel, the notification is dropped rather than
                // queued.
                if (methodChannel != null) {
                    Map<String, String> arguments = Collections.singletonMap("reason", reason);
                    methodChannel.invokeMethod("nativeMeshPreviewDisabled", arguments, null);
                }
                return;
            default:
                // In this branch target must be a PixelFrame or null and payload a Result; any
                // other types make the casts throw.
                PixelFrame probe = (PixelFrame) target;
                MethodChannel.Result result = (MethodChannel.Result) payload;
                // A missing frame is still answered, with null, so the pending call always gets
                // exactly one reply from this task.
                if (probe == null) {
                    result.success(null);
                    return;
                }
                result.success(MapsKt.mapOf(
                    new Pair[]{
                        new Pair("width", probe.width),
                        new Pair("height", probe.height),
                        new Pair("pixels", probe.pixels)
                    }
                ));
                return;
        }
    }
}
