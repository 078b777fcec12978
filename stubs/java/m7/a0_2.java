// Stand-in for the Flutter embedding's SensitiveContentChannel method handler (R8 name; the
// embedding is not served): the native side has no sensitive-content support, so every call is
// answered notImplemented.
package m7;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class a0_2 implements MethodChannel.MethodCallHandler {
    public final Object channel;

    public a0_2(Object channel) {
        this.channel = channel;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
