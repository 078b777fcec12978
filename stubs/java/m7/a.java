// Stand-in for the Flutter embedding's BackGestureChannel method handler (R8 name; the embedding
// is not served): every call succeeds with null.
package m7;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class a implements MethodChannel.MethodCallHandler {
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.success(null);
    }
}
