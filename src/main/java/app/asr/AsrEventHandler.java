/*
 * Routes one-argument callbacks by kind: it drains VAD speech segments into the offline
 * recognizer, reports recognition failures, forwards errors, posts work to the UI thread, releases
 * canvas image payloads, reads a system property, and dispatches canvas rotation events. Each case
 * casts the constructor's receiver to its own type, so the receiver must match the kind. Kind 0
 * takes the VAD lock and then the engine lock one after the other, never both at once. The
 * rotation case tries the native bridge first and otherwise sends the event over the debug method
 * channel.
 */
package app.asr;

import android.media.Image;
import android.os.Handler;

import app.canvas.CancelledSession;
import app.canvas.CanvasRotationSession;
import app.canvas.CanvasUnderlay;
import app.canvas.CanvasUnderlaySnapshot;
import app.canvas.CanvasUnderlayTask;
import app.canvas.ConfigurationCommitted;
import app.canvas.ImagePayload;
import app.canvas.InkRenderer;
import app.canvas.ManagedCanvas;
import app.canvas.SessionProvider;
import app.canvas.SurfaceRedrawRequested;
import app.canvas.WillChange;


import com.k2fsa.sherpa.onnx.OfflineRecognizer;
import com.k2fsa.sherpa.onnx.SpeechSegment;
import com.k2fsa.sherpa.onnx.Vad;
import com.obnevio.gaganote.CanvasPresentationBridge;
import com.obnevio.gaganote.MainActivity;


import coroutines.ErrorReceiver;

import ink.render.Function0Runnable;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.log.AppLogger;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Reflection;

// 事件处理器
public final class AsrEventHandler extends FunctionReferenceImpl implements Function1 {

    /**
     * Selects the branch of invoke; values 0 through 5 have their own cases and any other value
     * takes the canvas rotation branch.
     */
    public final int kind;

    /**
     * Passes the reference metadata to FunctionReferenceImpl, which holds the receiver that invoke
     * casts; the unused argument is dropped.
     */
    public AsrEventHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    /**
     * Returns Unit for most kinds, a String or null for kind 5, and null when the rotation branch
     * finds a required geometry epoch missing.
     */
    @Override
    public final Object invoke(Object p1) {
        // 根据 kind 分发处理
        switch (this.kind) {
            case 0: {
                String reason = (String) p1;
                AsrEngine asrEngine = (AsrEngine) this.receiver;
                // Segments are gathered here first so recognition runs after vadLock is released,
                // not while the VAD is held.
                ArrayList arrayList = new ArrayList();
                Object obj = asrEngine.vadLock;
                synchronized (obj) {
                    Vad vad = asrEngine.vad;
                    if (vad == null) {
                        // 没有 VAD 时不再送识别
                        return Unit.INSTANCE;
                    }
                    // front is read before pop, so if front throws, that segment stays queued; the
                    // loop stops, and the segments already gathered are still recognized below.
                    while (!vad.empty()) {
                        SpeechSegment speechSegmentFront;
                        try {
                            speechSegmentFront = vad.front();
                        } catch (Throwable th) {
                            MethodChannel channel = AppLogger.channel;
                            AppLogger.error("asr: vad.front failed", null, th, 10);
                            break;
                        }
                        vad.pop();
                        float[] samples = speechSegmentFront.getSamples();
                        // Stores a copy of each segment's samples in the order they were popped.
                        arrayList.add(Arrays.copyOf(samples, samples.length));
                    }
                }
                // The recognizer is read and used while engineLock is held, so every gathered
                // segment goes to the same recognizer instance.
                synchronized (asrEngine.engineLock) {
                    OfflineRecognizer offlineRecognizer = asrEngine.recognizer;
                    if (offlineRecognizer == null) {
                        // With no recognizer the gathered segments are dropped, and a warning is
                        // logged only when something was actually dropped.
                        if (!arrayList.isEmpty()) {
                            MethodChannel channel = AppLogger.channel;
                            Map mapSingletonMap = Collections.singletonMap("reason", reason);
                            AppLogger.warnDefaults("asr: skip VAD segments", mapSingletonMap, null, 12);
                        }
                    } else {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            float[] fArr = (float[]) it.next();
                            MethodChannel channel = AppLogger.channel;
                            AppLogger.log("debug", "asr: VAD segment", "HomePage", MapsKt.mapOf(new Pair("samples", Integer.valueOf(fArr.length)), new Pair("reason", reason)));
                            asrEngine.recognizeSegment(offlineRecognizer, fArr);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Throwable error = (Throwable) p1;
                AsrEngine asrEngine2 = (AsrEngine) this.receiver;
                // A throwable without a message is reported as "recognition error".
                String message = error.getMessage();
                if (message == null) {
                    message = "recognition error";
                }
                AppLogger.error("asr: recognition worker failed", null, error, 10);
                // The capture state is read here, before the thread starts, and the new thread
                // gets that value as it was at this moment.
                boolean capturing = asrEngine2.captureGate.isCapturing();
                new Thread(new ErrorReply(asrEngine2, capturing, message, 1)).start();
                return Unit.INSTANCE;
            }
            case 2: {
                ((ErrorReceiver) this.receiver).receive((Throwable) p1);
                return Unit.INSTANCE;
            }
            case 3: {
                InkRenderer inkRenderer = (InkRenderer) this.receiver;
                inkRenderer.activity.runOnUiThread(new Function0Runnable((Function0) p1, 9));
                return Unit.INSTANCE;
            }
            case 4: {
                ImagePayload imagePayload = (ImagePayload) p1;
                Image image = imagePayload.image;
                ManagedCanvas managedCanvas = (ManagedCanvas) this.receiver;
                // Handler and counter are read before any close so the finally steps can use them
                // whatever fails.
                Handler handler = managedCanvas.workerHandler;
                AtomicInteger atomicInteger = managedCanvas.leaseCount;
                try {
                    // The nested finally blocks close the image even if closing the buffer throws.
                    // The lease count is decremented and the underlay task posted even if either
                    // close throws; any exception is rethrown after that.
                    imagePayload.buffer.close();
                } finally {
                    try {
                        image.close();
                    } finally {
                        atomicInteger.decrementAndGet();
                        handler.post(new CanvasUnderlayTask(managedCanvas, 1));
                    }
                }
                return Unit.INSTANCE;
            }
            case 5: {
                String propertyName = (String) p1;
                Object objA;
                try {
                    // 通过反射读取系统属性
                    Object value = Class.forName("android.os.SystemProperties")
                            .getMethod("get", String.class, String.class).invoke(null, propertyName, "");
                    objA = value instanceof String ? (String) value : null;
                } catch (Throwable th2) {
                    objA = new Result.Failure(th2);
                }
                // A thrown error or a non-String result both give null.
                return (String) (objA instanceof Result.Failure ? null : objA);
            }
            default: {
                SessionProvider sessionProvider = (SessionProvider) p1;
                MainActivity mainActivity = (MainActivity) this.receiver;
                int instanceCount = MainActivity.instanceCount;
                CanvasRotationSession canvasRotationSessionGetSession = sessionProvider.getSession();
                boolean z;

                // The native route is tried only when rotation is enabled and the bridge is ready;
                // otherwise z stays false and the event goes over the method channel.
                if (mainActivity.isCanvasRotationEnabled() && CanvasPresentationBridge.nativeReady) {
                    CanvasUnderlay canvasUnderlay = mainActivity.underlayHost;
                    // With no underlay host, or no current result from it, there is no surface
                    // handle, so the event falls back to the channel.
                    CanvasUnderlaySnapshot canvasUnderlaySnapshotSnapshotState = canvasUnderlay != null ? canvasUnderlay.currentResult() : null;
                    if (canvasUnderlaySnapshotSnapshotState == null) {
                        z = false;
                    } else {
                        long surfaceHandle = canvasUnderlaySnapshotSnapshotState.surfaceHandle;
                        CanvasRotationSession session2 = sessionProvider.getSession();
                        if (sessionProvider instanceof WillChange) {
                            // lastMotionNanos holds the session id that native accepted at
                            // WillChange, or 0 when it declined. Example: WillChange for session
                            // 42 is accepted, so the field becomes 42; a later commit for 42 goes
                            // native, while one for 43 fails the check below and goes to the
                            // channel.
                            boolean zRotationWillChange = CanvasPresentationBridge.INSTANCE.rotationWillChange(surfaceHandle, session2.sessionId, session2.surfaceEpoch);
                            z = zRotationWillChange;
                            mainActivity.lastMotionNanos = zRotationWillChange ? session2.sessionId : 0L;
                        } else if (mainActivity.lastMotionNanos == session2.sessionId) {
                            // 只处理当前进行中的旋转会话
                            if (sessionProvider instanceof ConfigurationCommitted) {
                                long surfaceEpoch = session2.surfaceEpoch;
                                Long geometryEpoch = session2.geometryEpoch;
                                if (geometryEpoch == null) {
                                    androidx.lifecycle.s_2.n("Required value was null.");
                                    return null;
                                }
                                z = CanvasPresentationBridge.INSTANCE.rotationConfigurationCommitted(surfaceHandle, session2.sessionId, surfaceEpoch, geometryEpoch.longValue(), session2.targetWindowWidth, session2.targetWindowHeight);
                            } else if (sessionProvider instanceof SurfaceRedrawRequested) {
                                long surfaceEpoch2 = session2.surfaceEpoch;
                                Long geometryEpoch2 = session2.geometryEpoch;
                                if (geometryEpoch2 == null) {
                                    androidx.lifecycle.s_2.n("Required value was null.");
                                    return null;
                                }
                                z = CanvasPresentationBridge.INSTANCE.rotationRedrawRequested(surfaceHandle, session2.sessionId, surfaceEpoch2, geometryEpoch2.longValue());
                            } else {
                                if (!(sessionProvider instanceof CancelledSession)) {
                                    androidx.lifecycle.s_2.k();
                                    return null;
                                }
                                // A cancel handled natively clears the marker, so later events for
                                // that session no longer take the native route.
                                z = CanvasPresentationBridge.INSTANCE.rotationCancelled(surfaceHandle, session2.sessionId);
                                mainActivity.lastMotionNanos = 0L;
                            }
                        } else {
                            z = false;
                        }
                    }
                } else {
                    z = false;
                }
                // A native-handled event is only logged, tagged with the rust route.
                if (z) {
                    MethodChannel channel = AppLogger.channel;
                    AppLogger.info("canvasRotation: event", MapsKt.mapOf(new Pair("route", "rust"), new Pair("event", Reflection.getOrCreateKotlinClass(sessionProvider.getClass()).getSimpleName()), new Pair("sessionId", canvasRotationSessionGetSession.sessionId), new Pair("surfaceEpoch", canvasRotationSessionGetSession.surfaceEpoch), new Pair("geometryEpoch", canvasRotationSessionGetSession.geometryEpoch)), 4);
                } else {
                    boolean redrawRequested = sessionProvider instanceof SurfaceRedrawRequested;
                    // On fallback, a redraw request is acknowledged at once as native-immediate,
                    // but only when its geometry epoch is present.
                    if (redrawRequested) {
                        Long geometryEpoch3 = canvasRotationSessionGetSession.geometryEpoch;
                        if (geometryEpoch3 != null) {
                            mainActivity.notifyRotationAck(canvasRotationSessionGetSession.sessionId, canvasRotationSessionGetSession.surfaceEpoch, geometryEpoch3, 0L, "native-immediate");
                        }
                    }
                    Pair[] pair2Arr = new Pair[6];
                    pair2Arr[0] = new Pair("sessionId", canvasRotationSessionGetSession.sessionId);
                    pair2Arr[1] = new Pair("surfaceEpoch", canvasRotationSessionGetSession.surfaceEpoch);
                    pair2Arr[2] = new Pair("targetLandscape", canvasRotationSessionGetSession.targetLandscape);
                    pair2Arr[3] = new Pair("targetWindowPhysicalWidth", canvasRotationSessionGetSession.targetWindowWidth);
                    pair2Arr[4] = new Pair("targetWindowPhysicalHeight", canvasRotationSessionGetSession.targetWindowHeight);
                    pair2Arr[5] = new Pair("eventTimeNanos", Long.valueOf(System.nanoTime()));
                    // LinkedHashMap keeps insertion order: the six base entries come first, then
                    // the extras for each event type.
                    Map mapM = new LinkedHashMap(MapsKt.mapCapacity(6));
                    for (int i = 0; i < 6; i++) {
                        Pair pair = pair2Arr[i];
                        mapM.put(pair.getFirst(), pair.getSecond());
                    }
                    String methodName;
                    if (sessionProvider instanceof WillChange) {
                        methodName = "onCanvasRotationWillChange";
                    } else if (sessionProvider instanceof ConfigurationCommitted) {
                        // A commit repeats the target window size under the windowPhysical keys
                        // and adds the required geometry epoch.
                        mapM.put("windowPhysicalWidth", canvasRotationSessionGetSession.targetWindowWidth);
                        mapM.put("windowPhysicalHeight", canvasRotationSessionGetSession.targetWindowHeight);
                        Long geometryEpoch4 = canvasRotationSessionGetSession.geometryEpoch;
                        if (geometryEpoch4 == null) {
                            androidx.lifecycle.s_2.n("Required value was null.");
                            return null;
                        }
                        mapM.put("geometryEpoch", geometryEpoch4);
                        methodName = "onCanvasRotationConfigurationCommitted";
                    } else if (redrawRequested) {
                        Long geometryEpoch5 = canvasRotationSessionGetSession.geometryEpoch;
                        if (geometryEpoch5 == null) {
                            androidx.lifecycle.s_2.n("Required value was null.");
                            return null;
                        }
                        mapM.put("geometryEpoch", geometryEpoch5);
                        methodName = "onCanvasRotationSurfaceRedrawRequested";
                    } else {
                        if (!(sessionProvider instanceof CancelledSession)) {
                            androidx.lifecycle.s_2.k();
                            return null;
                        }
                        // A cancel carries the getCurrentSession value of the CancelledSession as
                        // its reason.
                        mapM.put("reason", ((CancelledSession) sessionProvider).getCurrentSession);
                        methodName = "onCanvasRotationCancelled";
                    }
                    MethodChannel debugChannel2 = mainActivity.debugChannel;
                    // With no debug channel the event is only logged, not sent.
                    if (debugChannel2 != null) {
                        debugChannel2.invokeMethod(methodName, mapM, null);
                    }
                    MethodChannel channel = AppLogger.channel;
                    AppLogger.info("canvasRotation: event", MapsKt.mapOf(new Pair("method", methodName), new Pair("sessionId", canvasRotationSessionGetSession.sessionId), new Pair("surfaceEpoch", canvasRotationSessionGetSession.surfaceEpoch), new Pair("geometryEpoch", canvasRotationSessionGetSession.geometryEpoch)), 4);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
