package app.canvas;

import app.log.AppLogger;

import com.obnevio.gaganote.MainActivity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Answers a createUnderlay request once its outcome is known.
 */
public final class CreateUnderlayCallback extends t9.h_2 implements Function1 {
    public final io.flutter.plugin.common.a called;
    public final MainActivity getRequestResult;
    public final long refreshCallback;

    public CreateUnderlayCallback(MainActivity mainActivity, long j2, io.flutter.plugin.common.a aVar) {
        super(1);
        this.getRequestResult = mainActivity;
        this.refreshCallback = j2;
        this.called = aVar;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        UnderlayOutcome outcome = (UnderlayOutcome) obj;
        outcome.getClass();
        long requestId = this.refreshCallback;
        PendingRequest pendingRequest = (PendingRequest) ((LinkedHashMap) this.getRequestResult.requestTracker.requests).get(requestId);
        // The replied flag on the tracked request allows only one reply. Unknown or already
        // answered request ids are dropped silently.
        if (pendingRequest != null && !pendingRequest.replied) {
            pendingRequest.replied = true;
            io.flutter.plugin.common.a aVar = this.called;
            // A Ready outcome replies with the encoded snapshot. SHARED replies with {"status":
            // "deferred"}. Any other outcome still marks the request replied and sends nothing
            // here.
            if (outcome instanceof Ready) {
                CanvasUnderlaySnapshot snapshot = ((Ready) outcome).snapshot;
                c9.e_2[] pairs = new c9.e_2[4];
                pairs[0] = new c9.e_2("surfaceHandle", snapshot.surfaceHandle);
                pairs[1] = new c9.e_2("width", snapshot.width);
                pairs[2] = new c9.e_2("height", snapshot.height);
                pairs[3] = new c9.e_2("surfaceEpoch", snapshot.surfaceEpoch);
                AppLogger.log("info", "canvasTexture: createUnderlay done", "CrashTrace", d9.v_2.m(pairs));
                aVar.a(UnderlaySnapshotCodec.encode(snapshot));
            } else if (outcome.equals(Shared.SHARED)) {
                Map map = Collections.singletonMap("requestId", Long.valueOf(requestId));
                AppLogger.log("info", "canvasTexture: createUnderlay deferred (pending)", "CrashTrace", map);
                aVar.a(Collections.singletonMap("status", "deferred"));
            }
        }
        return c9.v_2.a;
    }
}
