/*
 * Task that captures a rectangle of pixels and hands the result to the UI thread. It reads offset
 * and size arguments from the method call and asks the underlay for a frame. Any thrown error
 * becomes a null frame. It then posts a DispatchTask that delivers the frame to the channel
 * result.
 */
package app.canvas;

import com.obnevio.gaganote.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function0;

public final class CaptureTask extends kotlin.jvm.internal.Lambda implements Function0 {
    public final MainActivity activity;
    public final CanvasUnderlay capturer;
    public final MethodCall methodCall;
    public final MethodChannel.Result channelResult;

    public CaptureTask(MainActivity activity, CanvasUnderlay capturer, MethodCall methodCall,
                       MethodChannel.Result channelResult) {
        super(0);
        this.activity = activity;
        this.capturer = capturer;
        this.methodCall = methodCall;
        this.channelResult = channelResult;
    }

    @Override
    public final Object invoke() {
        Object frame;
        try {
            Integer x = (Integer) this.methodCall.argument("offsetX");
            Integer y = (Integer) this.methodCall.argument("offsetY");
            Integer w = (Integer) this.methodCall.argument("width");
            Integer h = (Integer) this.methodCall.argument("height");
            frame = this.capturer.captureFrame(x, y, w, h);
        } catch (Throwable th) {
            frame = new kotlin.Result.Failure(th);
        }
        PixelFrame frame2 = frame instanceof kotlin.Result.Failure ? null : (PixelFrame) frame;
        DispatchTask task = new DispatchTask(1, frame2, this.channelResult);
        // The channel result is answered on the UI thread, not on the thread running this task.
        activity.runOnUiThread(task);
        return kotlin.Unit.INSTANCE;
    }
}
