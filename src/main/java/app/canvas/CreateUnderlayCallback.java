/*
 * Completion callback for one createUnderlay request. Given the UnderlayState outcome, it answers
 * the Flutter MethodChannel result at most once, finding the request by id in the activity's
 * request tracker. A Ready outcome is logged with its surface handle, size and epoch, then
 * answered with the encoded snapshot. The SHARED marker is answered with a map whose status is
 * "deferred".
 */
package app.canvas;

import app.log.AppLogger;

import io.flutter.plugin.common.MethodChannel;

import com.obnevio.gaganote.MainActivity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class CreateUnderlayCallback extends kotlin.jvm.internal.Lambda implements Function1 {
    public final MethodChannel.Result called;
    public final MainActivity getRequestResult;
    public final long refreshCallback;

    public CreateUnderlayCallback(MainActivity mainActivity, long j2, MethodChannel.Result aVar) {
        super(1);
        this.getRequestResult = mainActivity;
        this.refreshCallback = j2;
        this.called = aVar;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        UnderlayState outcome = (UnderlayState) obj;
        outcome.getClass();
        long requestId = this.refreshCallback;
        // The reply goes out only if the request is still tracked and not yet replied. Setting
        // replied before answering turns a second call for the same id into a no-op, since a
        // Flutter Result may be answered only once.
        PendingRequest pendingRequest = (PendingRequest) ((LinkedHashMap) this.getRequestResult.requestTracker.requests).get(requestId);
        if (pendingRequest != null && !pendingRequest.replied) {
            pendingRequest.replied = true;
            MethodChannel.Result aVar = this.called;
            if (outcome instanceof Ready) {
                CanvasUnderlaySnapshot snapshot = ((Ready) outcome).snapshot;
                kotlin.Pair[] pairs = new kotlin.Pair[4];
                pairs[0] = new kotlin.Pair("surfaceHandle", snapshot.surfaceHandle);
                pairs[1] = new kotlin.Pair("width", snapshot.width);
                pairs[2] = new kotlin.Pair("height", snapshot.height);
                pairs[3] = new kotlin.Pair("surfaceEpoch", snapshot.surfaceEpoch);
                AppLogger.log("info", "canvasTexture: createUnderlay done", "CrashTrace", kotlin.collections.MapsKt.mapOf(pairs));
                aVar.success(UnderlaySnapshotCodec.encode(snapshot));
            } else if (outcome.equals(SharedMarker.SHARED)) {
                Map map = Collections.singletonMap("requestId", Long.valueOf(requestId));
                AppLogger.log("info", "canvasTexture: createUnderlay deferred (pending)", "CrashTrace", map);
                aVar.success(Collections.singletonMap("status", "deferred"));
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
