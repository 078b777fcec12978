/*
 * Function that serialises each hint observation with JsonMapper and sends it to the activity's
 * debug method channel as onUnderlayTransformHintH1, with no result callback.
 */
package app.canvas;

import com.obnevio.gaganote.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function1;

import codec.JsonMapper;

public final class UnderlayHintForwarder extends kotlin.jvm.internal.Lambda implements Function1 {
    public final MainActivity activity;

    public UnderlayHintForwarder(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object o) {
        CanvasHintObservation hint = (CanvasHintObservation) o;
        MainActivity mainActivity = this.activity;
        // The channel is read on every call, so hints are dropped while it is null and start
        // flowing once it is set.
        MethodChannel methodChannel = mainActivity.debugChannel;
        if (methodChannel != null) {
            methodChannel.invokeMethod("onUnderlayTransformHintH1", JsonMapper.encode(hint), null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
