/*
 * Packs many small zero-argument actions into one Function0 type. Each instance stores a case
 * number plus a receiver and an input object, and invoke casts both to the types that case expects
 * and runs it. The cases cover paywall consumers and window resizing, ink compositor GPU timing
 * and stroke completion, front-buffer state resets, UI-thread and Handler scheduling, auth expiry,
 * serializer and JSON name lookups, resource closing and native ink availability checks. Most
 * cases return Unit, while a few return what they compute: a descriptor, a name map, a boolean or
 * a wrapped serializer. A receiver or input of the wrong type for the chosen case fails with
 * ClassCastException.
 */
package window;

import app.asr.DispatchLambda;
import app.asr.LazyValueSupplier;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.AttachedSurfaceControl;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

import com.obnevio.gaganote.MainActivity;

import ink.render.FrameTimings;
import ink.render.FrontBufferedCompositor;
import ink.render.Function0Runnable;
import ink.render.GpuQueryKind;
import ink.render.GpuTimer;
import ink.render.GpuTimingSnapshot;
import ink.render.MeshInkBackend;
import ink.render.MultiActionLambda;
import ink.render.PendingFinish;
import ink.render.PendingStroke;
import ink.render.PreviewSource;
import ink.render.ReadyFinish;
import ink.render.RendererClearAction;
import ink.render.RetainListenerHolder;
import ink.render.RetainPresentation;
import ink.render.StrokeCommitter;
import ink.render.StrokeRenderer;
import ink.render.StrokeStats;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.auth.AuthManager;
import app.auth.AuthResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonConfiguration;
import kotlinx.serialization.json.JsonNames;
import kotlinx.serialization.json.internal.JsonException;
import kotlinx.serialization.json.internal.JsonNamesMapKt;

import qa.z_2;

import glrender.RenderResource;

import app.canvas.ActiveSession;
import app.canvas.BufferHintListener;
import app.canvas.CanvasUnderlay;
import app.canvas.InkRenderer;
import app.canvas.ManagedCanvas;
import app.canvas.NativeMeshGlCapabilities;
import app.canvas.PaywallNativeController;
import app.canvas.PaywallWindowSize;
import app.canvas.SurfaceHintAction;
import app.canvas.WindowSurfaceHolder;

/** Shared lambda body; {@code kind} selects which action runs. */
public final class DispatchFunction extends Lambda implements Function0 {
    /**
     * Case selector read once by invoke; values 0 through 17 pick their own branch, and any other
     * value falls to the window-resize branch.
     */
    public final int kind;
    /**
     * Object the chosen action works on; its required type depends on kind, for example a
     * FrontBufferedCompositor for cases 3 to 5 or a Handler for case 11.
     */
    public final Object receiver;
    /**
     * Second argument for the action, such as a PendingStroke in case 3 or the target landscape
     * Boolean in the default case; only the default branch checks it for null, and the others
     * dereference it directly.
     */
    public final Object input;

    public DispatchFunction(final int kind, final Object receiver, final Object input) {
        // Arity 0 matches Function0: invoke takes no arguments and gets everything it needs from
        // the three stored fields.
        super(0);
        this.kind = kind;
        this.receiver = receiver;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        final int caseKind = kind;
        // Only case 5 clears this, when the stored color space or viewport no longer matches the
        // input pair.
        boolean flag = true;
        ReadyFinish readyFinish = null;
        // Set only in case 3; it stays null elsewhere, so the default branch returns null on its
        // failed-requirement paths.
        Object result = null;
        switch (caseKind) {
            case 0: {
                ((androidx.core.util.Consumer) ((PaywallSessionSlot) this.receiver).consumer).accept(this.input);
                return Unit.INSTANCE;
            }
            case 1: {
                // Hands the request to the resource manager's target lambda and returns that
                // lambda's result as a PendingImport.
                return (app.cydelia.PendingImport) ((DispatchLambda) ((app.player.ResourceManager) this.receiver).target).invoke((app.cydelia.CydeLiaRequest) this.input);
            }
            case 2: {
                final StrokeCommitter committer = (StrokeCommitter) this.input;
                ((MultiActionLambda) this.receiver).invoke(committer.invoke());
                return Unit.INSTANCE;
            }
            case 3:
                final FrontBufferedCompositor compositor = (FrontBufferedCompositor) this.receiver;
                // Stays null when there is no frame tracker or no query timer, and in that case
                // the stats below are left untouched.
                GpuTimingSnapshot snapshot = null;
                StrokeRenderer frameTracker = compositor.frameTracker;
                if (frameTracker != null) {
                    GpuTimer timer = frameTracker.resources.occlusionQueries;
                    snapshot = null;
                    if (timer != null) {
                        final long[] array = timer.totalMicros;
                        final GpuTimingSnapshot empty = GpuTimer.EMPTY;
                        // If the timer is unsupported, failed or paused, the EMPTY snapshot is
                        // used instead of any partial results.
                        if (timer.supported) {
                            if (!timer.failed) {
                                if (!timer.paused) {
                                    // Gathers finished query results; this call can itself mark
                                    // the timer failed, which is why failed is checked again right
                                    // after.
                                    timer.collectResults();
                                    if (timer.failed) {
                                        snapshot = empty;
                                    } else {
                                        final GpuQueryKind offscreen_DRAW = GpuQueryKind.OFFSCREEN_DRAW;
                                        // Slot 0 of the totals and sample counts belongs to the
                                        // offscreen draw and slot 1 to the front-buffer copy; each
                                        // is paired with the percentile for its own query kind.
                                        long offscreenDrawPending = array[0];
                                        final long percentileNs = timer.percentileMicros(offscreen_DRAW);
                                        final GpuQueryKind front_COPY = GpuQueryKind.FRONT_COPY;
                                        final long frontCopyPending = array[1];
                                        final long percentileNs2 = timer.percentileMicros(front_COPY);
                                        final long[] f = timer.sampleCounts;
                                        final long offscreenDrawSamples = f[0];
                                        final long frontCopySamples = f[1];
                                        long offscreenDrawMedianNs = offscreenDrawPending;
                                        long frontCopyMedianNs = frontCopyPending;
                                        // Argument order is offscreen total and percentile, then
                                        // front-copy total and percentile, then the two sample
                                        // counts.
                                        snapshot = new GpuTimingSnapshot(offscreenDrawMedianNs, percentileNs, frontCopyMedianNs, percentileNs2, offscreenDrawSamples, frontCopySamples);
                                    }
                                } else {
                                    snapshot = empty;
                                }
                            } else {
                                snapshot = empty;
                            }
                        } else {
                            snapshot = empty;
                        }
                    }
                }
                if (snapshot != null) {
                    final StrokeStats metrics = compositor.metrics;
                    // Written under the stats monitor, so the six values are set as one step with
                    // respect to any other code synchronized on the same stats object.
                    synchronized (metrics) {
                        metrics.windowB = snapshot.offscreenGpuTotalUs;
                        metrics.windowC = snapshot.offscreenGpuP95Us;
                        metrics.stageA = snapshot.offscreenGpuSampleCount;
                        metrics.stageB = snapshot.frontCopyGpuTotalUs;
                        metrics.stageC = snapshot.frontCopyGpuP95Us;
                        metrics.stageD = snapshot.frontCopyGpuSampleCount;
                    }
                }
                final StrokeStats strokeStats = compositor.metrics;
                final PendingStroke clob = (PendingStroke) this.input;
                removal:
                synchronized (strokeStats) {
                    // If the stroke is absent from the auxiliary queue, the labeled break leaves
                    // the synchronized block and nothing is drained or reported.
                    if (!strokeStats.auxiliaryQueue.remove(clob)) {
                        break removal;
                    }
                    final int kind2 = clob.kind;
                    // Frame timings are derived from the stroke's queued and delivered timestamps
                    // together with its kind.
                    final FrameTimings drainSnapshot = strokeStats.drainSnapshot(clob.queuedAtNanos, clob.deliveredAtNanos, kind2);
                    // With no frame pending, the finish is reported immediately; otherwise it is
                    // queued in pendingQueue, and case 4 is what sets pendingFrame.
                    if (strokeStats.pendingFrame == null) {
                        readyFinish = new ReadyFinish(drainSnapshot, clob.sample);
                        result = readyFinish;
                    } else {
                        strokeStats.pendingQueue.addLast(new PendingFinish(drainSnapshot, clob.sample));
                    }
                }
                // The callback runs only after the monitor is released, so it never executes while
                // the stats lock is held; a non-null result marks the immediate path.
                if (result != null) {
                    readyFinish.callback.invoke(readyFinish.counters);
                }
                return Unit.INSTANCE;
            case 4:
                final FrontBufferedCompositor compositor2 = (FrontBufferedCompositor) this.receiver;
                // The clear action's marker is queued on the compositor before a frame is marked
                // as pending.
                compositor2.pendingTasks.add(((RendererClearAction) this.input).marker);
                final StrokeStats strokeStats2 = compositor2.metrics;
                synchronized (strokeStats2) {
                    // Only the first clear since pendingFrame was last null sets it to frameBase;
                    // while it stays set, case 3 queues finishes instead of reporting them.
                    if (strokeStats2.pendingFrame == null) {
                        strokeStats2.pendingFrame = strokeStats2.frameBase;
                    }
                }
                return Unit.INSTANCE;
            case 5: {
                final FrontBufferedCompositor frontBufferedCompositor = (FrontBufferedCompositor) this.receiver;
                final Object handleMonitor = frontBufferedCompositor.handleMonitor;
                final Pair pair2 = (Pair) this.input;
                synchronized (handleMonitor) {
                    // Reset happens only if both the last color space and the pending viewport
                    // still equal this pair; if either was replaced in the meantime, the newer
                    // state is kept.
                    if (!Intrinsics.areEqual(frontBufferedCompositor.lastColorSpace, pair2) || !Intrinsics.areEqual(frontBufferedCompositor.pendingViewport.get(), pair2)) {
                        flag = false;
                    } else {
                        // Both values are cleared inside the monitor, so no other update
                        // synchronized on handleMonitor can slip in between the two writes.
                        frontBufferedCompositor.lastColorSpace = null;
                        frontBufferedCompositor.pendingViewport.set(null);
                    }
                }
                if (flag) {
                    // Once the match is confirmed, the tracker's cache, burst flag, stroke id and
                    // generation are reset outside the lock.
                    final StrokeRenderer frameTracker2 = frontBufferedCompositor.frameTracker;
                    if (frameTracker2 != null) {
                        frameTracker2.cache = null;
                        frameTracker2.burstRejected = false;
                        frameTracker2.strokeId = null;
                        frameTracker2.generation = null;
                    }
                }
                return Unit.INSTANCE;
            }
            case 6: {
                final PreviewSource previewSource = (PreviewSource) this.input;
                ((ink.render.RendererHandle) this.receiver).requestRender(previewSource);
                return Unit.INSTANCE;
            }
            case 7:
                final RetainPresentation retainPresentation = (RetainPresentation) this.input;
                ((RetainListenerHolder) this.receiver).listener.invoke(retainPresentation);
                return Unit.INSTANCE;
            case 8:
                final FrameTimings strokeRenderCounters = (FrameTimings) this.input;
                ((Function1) this.receiver).invoke(strokeRenderCounters);
                return Unit.INSTANCE;
            case 9: {
                final InkRenderer meshState = ((MeshInkBackend) this.receiver).meshState;
                final app.coroutines.ThreadedLambda threadedLambda = (app.coroutines.ThreadedLambda) this.input;
                // The threaded lambda is wrapped twice to become a Runnable, then handed to
                // runOnUiThread, which runs it at once on the UI thread and posts it otherwise.
                final Function0Runnable function0Runnable = new Function0Runnable(new LazyValueSupplier(8, threadedLambda), 9);
                final Activity activity = meshState.activity;
                activity.runOnUiThread(function0Runnable);
                return Unit.INSTANCE;
            }
            case 10: {
                final AuthManager manager = (AuthManager) this.receiver;
                final app.login.LoginAttempt loginExpired = (app.login.LoginAttempt) this.input;
                // The attempt's request id selects which pending request the manager completes.
                final String statusText = (String) loginExpired.requestId;
                // A failed result with no payload and an expiry code, completed with the reason
                // timeout.
                final AuthResult failure = new AuthResult(null, "WECHAT_AUTHORIZATION_EXPIRED", false);
                manager.complete(statusText, failure, "timeout");
                return Unit.INSTANCE;
            }
            case 11: {
                final Handler handler = (Handler) this.receiver;
                final Function0Runnable callback = (Function0Runnable) this.input;
                // Cancels any queued posts of this runnable on the handler; if none are queued,
                // nothing happens.
                handler.removeCallbacks((Runnable) callback);
                return Unit.INSTANCE;
            }
            case 12: {
                final Function1 compute = (Function1) this.receiver;
                final KClass kClass = (KClass) this.input;
                // Resolves a serializer for the class through the supplied function and wraps it
                // in a new j_2.
                final KSerializer serializer = (KSerializer) compute.invoke(kClass);
                return new qa.j_2(serializer);
            }
            case 13: {
                final z_2 enumsSerializer = (z_2) this.receiver;
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = enumsSerializer.b;
                // When the receiver's field b is non-null it is returned as is; otherwise a
                // descriptor named by the input string is built.
                if (pluginGeneratedSerialDescriptor == null) {
                    final String s = (String) this.input;
                    final Enum[] values = enumsSerializer.a;
                    final int length = values.length;
                    pluginGeneratedSerialDescriptor = new EnumDescriptor(s, length);
                    // Adds one element per entry of array a, in array order, named by the enum
                    // constant's name and marked non-optional.
                    for (final Enum enum1 : values) {
                        pluginGeneratedSerialDescriptor.addElement(enum1.name(), false);
                    }
                }
                return pluginGeneratedSerialDescriptor;
            }
            case 14: {
                final SerialDescriptor descriptor = (SerialDescriptor) this.receiver;
                final Json json = (Json) this.input;
                // Maps each alternative name to the index of the element that declares it;
                // insertion order follows element order.
                final Map<String, Integer> linkedHashMap = new LinkedHashMap<String, Integer>();
                final JsonConfiguration configuration = json.getConfiguration();
                JsonNamesMapKt.namingStrategy(descriptor, json);
                for (int count = descriptor.getElementsCount(), i = 0; i < count; ++i) {
                    final Iterable annotations = descriptor.getElementAnnotations(i);
                    final ArrayList list = new ArrayList();
                    for (final Object next : annotations) {
                        if (next instanceof JsonNames) {
                            list.add(next);
                        }
                    }
                    // singleOrNull returns null unless there is exactly one JsonNames annotation,
                    // so an element with none or several contributes no names.
                    final JsonNames jsonNames = (JsonNames) CollectionsKt.singleOrNull(list);
                    if (jsonNames != null) {
                        final String[] names = jsonNames.names();
                        if (names != null) {
                            for (final String name : names) {
                                String elementKind;
                                // This label appears only in the duplicate-name error message.
                                if (Intrinsics.areEqual(descriptor.getKind(), SerialKind.ENUM.INSTANCE)) {
                                    elementKind = "enum value";
                                }
                                else {
                                    elementKind = "property";
                                }
                                // A name already seen on this element or an earlier one is
                                // rejected; for example, element 0 with names id and key plus
                                // element 1 with key throws, and the message names both elements.
                                if (linkedHashMap.containsKey(name)) {
                                    final StringBuilder sb = new StringBuilder();
                                    sb.append("The suggested name '");
                                    sb.append(name);
                                    sb.append("' for ");
                                    sb.append(elementKind);
                                    sb.append(" ");
                                    sb.append(descriptor.getElementName(i));
                                    sb.append(" is already one of the names for ");
                                    sb.append(elementKind);
                                    sb.append(" ");
                                    sb.append(descriptor.getElementName(((Number) MapsKt.getValue(linkedHashMap, name)).intValue()));
                                    sb.append(" in ");
                                    sb.append(descriptor);
                                    throw new JsonException(sb.toString());
                                }
                                linkedHashMap.put(name, i);
                            }
                        }
                    }
                }
                // When no element declares alternative names, the new map is dropped and the empty
                // map is returned.
                if (linkedHashMap.isEmpty()) {
                    return MapsKt.emptyMap();
                }
                return linkedHashMap;
            }
            case 15:
                ((Function0) this.receiver).invoke();
                ((RenderResource) this.input).closeable.close();
                return Unit.INSTANCE;
            case 16: {
                try {
                    final WindowSurfaceHolder surfaceHolder = (WindowSurfaceHolder) this.receiver;
                    final Function1 function1 = (Function1) this.input;
                    // The main-thread check runs before any holder state is read.
                    WindowSurfaceHolder.assertMainThread();
                    // Only the listener registered for this exact function is removed; a
                    // registration made for a different function is left in place.
                    if ((SurfaceHintAction) surfaceHolder.sizeSupplier == function1) {
                        final BufferHintListener listener = (BufferHintListener) surfaceHolder.lastSize;
                        if (listener != null) {
                            // Both fields are cleared before the listener is detached from the
                            // surface control.
                            surfaceHolder.sizeSupplier = null;
                            surfaceHolder.lastSize = null;
                            ((AttachedSurfaceControl) surfaceHolder.valueSupplier).removeOnBufferTransformHintChangedListener((AttachedSurfaceControl.OnBufferTransformHintChangedListener) listener);
                        }
                    }
                }
                catch (RuntimeException ex) {}
                return Unit.INSTANCE;
            }
            case 17: {
                final NativeMeshGlCapabilities capabilities = (NativeMeshGlCapabilities) this.input;
                final MainActivity composeInkHost = (MainActivity) this.receiver;
                final int eventHeight = MainActivity.ZERO_INT;
                // Compose native ink is queried with true; its result is one of three conditions
                // for availability.
                final boolean composeInkAvailable = composeInkHost.composeNativeInk(true);
                int canvasUnderlayAvailable = 0;
                final FrontBufferedCompositor glOverlay = composeInkHost.glOverlay;
                if (glOverlay != null && !glOverlay.isReleased) {
                    final CanvasUnderlay underlayHost = composeInkHost.underlayHost;
                    if (underlayHost != null) {
                        // On API 31 and above, the underlay also needs a presenter that accepts
                        // frames and has not failed; below 31, an existing underlay is enough.
                        if (Build.VERSION.SDK_INT >= 31) {
                            final ManagedCanvas presenter = underlayHost.presenter;
                            if (presenter != null && presenter.canAcceptFrames() && !underlayHost.presenterFailed) {
                                canvasUnderlayAvailable = 1;
                            }
                        }
                        else {
                            canvasUnderlayAvailable = 1;
                        }
                    }
                }
                boolean available = false;
                // True only when the underlay check passed, the GL capabilities support
                // derivatives and compose ink is available; a released or missing overlay gives
                // false regardless.
                if (canvasUnderlayAvailable != 0 && capabilities.derivativesSupported) {
                    if (composeInkAvailable) {
                        available = true;
                    }
                }
                return available;
            }
            default: {
                final PaywallNativeController controller = (PaywallNativeController) this.receiver;
                final Boolean landscape = (Boolean) this.input;
                final ActiveSession currentSession = controller.currentSession;
                final Activity activity2 = controller.activity;
                // With no current session there is nothing to resize.
                if (currentSession == null) {
                    return Unit.INSTANCE;
                }
                // Current window size in pixels
                Pair windowLayoutSize;
                // API 30 and above reads the current window bounds; older versions fall back to
                // the full display metrics.
                if (Build.VERSION.SDK_INT >= 30) {
                    final Rect bounds = activity2.getWindowManager().getCurrentWindowMetrics().getBounds();
                    windowLayoutSize = new Pair(bounds.width(), bounds.height());
                }
                else {
                    final DisplayMetrics displayMetrics = activity2.getResources().getDisplayMetrics();
                    windowLayoutSize = new Pair(displayMetrics.widthPixels, displayMetrics.heightPixels);
                }
                final int intValue = ((Number) windowLayoutSize.getFirst()).intValue();
                final int intValue2 = ((Number) windowLayoutSize.getSecond()).intValue();
                // A zero or negative measured width or height ends the resize without touching the
                // session.
                if (intValue <= 0 || intValue2 <= 0) {
                    return Unit.INSTANCE;
                }
                if (intValue <= 0 || intValue2 <= 0) {
                    androidx.lifecycle.s_2.n("Failed requirement.");
                    return result;
                }
                PaywallWindowSize paywallWindowSize;
                // Width and height are swapped when the requested orientation differs from the
                // measured one; for example, metrics of 1080x2400 with landscape true give
                // 2400x1080, and a null landscape keeps the measured size.
                if (landscape != null && !Boolean.valueOf(intValue > intValue2).equals(landscape)) {
                    paywallWindowSize = new PaywallWindowSize(intValue2, intValue);
                }
                else {
                    paywallWindowSize = new PaywallWindowSize(intValue, intValue2);
                }
                final int height = paywallWindowSize.height;
                final int width = paywallWindowSize.width;
                // Logs the requested orientation, the measured size and the chosen target size.
                PaywallNativeController.logInfo("configuration.changed", MapsKt.mapOf(new Pair[] { new Pair("targetLandscape", landscape),
                        new Pair("metricsWidth", intValue),
                        new Pair("metricsHeight", intValue2),
                        new Pair("targetWidth", width),
                        new Pair("targetHeight", height) }));
                final Window window = currentSession.dialog.getWindow();
                if (window != null) {
                    window.setLayout(width, height);
                    controller.copyWindowAppearance(window);
                }
                // Stops if the controller now holds a different session or this session's token is
                // no longer open.
                if (controller.currentSession != currentSession || !currentSession.token.isOpen()) {
                    return Unit.INSTANCE;
                }
                // The cached design size, display rect and scale are cleared, and the responsive
                // orientation is set from the new size, before layout is requested.
                currentSession.designWidth = null;
                currentSession.designHeight = null;
                currentSession.pendingResponsiveLandscape = (width > height != false);
                currentSession.lastDisplayLeftPx = null;
                currentSession.lastDisplayTopPx = null;
                currentSession.lastDisplayWidthPx = null;
                currentSession.lastDisplayHeightPx = null;
                currentSession.lastDesignWidth = null;
                currentSession.lastScale = null;
                currentSession.root.requestLayout();
                final View messageOverlay = currentSession.messageOverlay;
                if (messageOverlay != null) {
                    messageOverlay.setLayoutParams(controller.createLayoutParams(currentSession));
                }
                // Target width in density-independent units; for example, 2400 px at density 2.75
                // gives about 872.7.
                final double n = (double) width / activity2.getResources().getDisplayMetrics().density;
                final WebView webView = currentSession.webView;
                // Rejects NaN, infinite or non-positive widths, since the abs check fails for NaN
                // and infinity.
                if (!(Math.abs(n) <= Double.MAX_VALUE) || !(n > 0.0)) {
                    androidx.lifecycle.s_2.n("Failed requirement.");
                    return result;
                }
                // The script applies the layout width, then fires resize and orientationchange
                // events in the page; the result callback is null, so the script's return value is
                // ignored.
                webView.evaluateJavascript(StringsKt.trimIndent("\n        (function() {\n          " + app.util.NumberConverter.toLayoutScript(n, 1.0) + "\n          window.dispatchEvent(new Event('resize'));\n          window.dispatchEvent(new Event('orientationchange'));\n          return true;\n        })();\n    "), null);
                return Unit.INSTANCE;
            }
        }
    }
}
