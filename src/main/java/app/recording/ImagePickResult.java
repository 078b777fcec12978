package app.recording;

import app.alipay.PayRequest;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

/**
 * Main-thread delivery of one value; kind picks what first and second are. Kind 1 answers the
 * Flutter result second with the value first (an audio duration, possibly null). Kind 2 sends the
 * PCM chunk second to the recorder first's pcmSink, when one listens. Kind 3 answers the payment
 * request first with the result map second.
 */
public final class ImagePickResult implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ImagePickResult(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((MethodChannel.Result) second).success(first);
                return;
            case 2: {
                EventChannel.EventSink sink = ((AudioRecorderPlugin) first).pcmSink;
                if (sink != null) {
                    sink.success(second);
                }
                return;
            }
            default:
                ((PayRequest) first).callback.success((Map) second);
                return;
        }
    }
}
