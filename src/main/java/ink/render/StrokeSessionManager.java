/*
 * Tracks each ink stroke from pointer down to lift or cancel. An eligible down gets a new stroke
 * id, a StrokeBuffer of journaled samples and a pending-open descriptor, and Flutter is told over
 * the method channel. After bindStroke ties the stroke to a native token, moves and lifts drain
 * buffered samples through the native ingest call, and its receipts advance the buffer's accepted
 * sequence. A stroke ends by completion, cancel, bind rejection or ingest failure; most of these
 * paths clear preview output, store a terminal receipt and retire the stroke from the per-stroke
 * maps. Preview jobs wait in three slots: a running primary, a waiting secondary and a queued
 * final job.
 */
package ink.render;

import android.os.Build;
import android.util.Log;
import android.view.InputDevice;
import android.view.MotionEvent;

import app.canvas.ActivityCallback;
import app.canvas.CanvasDrawTask;
import app.canvas.MethodChannelDispatcher;
import app.canvas.StrokeIngestBridge;
import app.canvas.StrokeInputLogger;
import app.frame.CardViewHolder;
import app.imagepicker.ImagePickerFilter;
import app.log.AppLogger;
import app.media.MediaUtils;
import app.surface.AtomicHolder;
import app.surface.FieldHolder;
import app.webbridge.WebBridgeHandler;
import com.obnevio.gaganote.MainActivity;
import com.obnevio.gaganote.nativemesh.NativeInkBridge;
import io.flutter.plugin.common.MethodChannel;
import predictor.stylus.RealPointPredictor;
import predictor.stylus.StylusSampleParts;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Fields are read and written without synchronization, apart from the counter maps that
 * finishStrokeAccounting updates while holding channelHost.strokeLock.
 */
public final class StrokeSessionManager {
    /** Shared empty arrays for jobs without a predicted tail sample. */
    public static final float[] EMPTY_FLOATS = new float[0];
    public static final long[]  EMPTY_LONGS  = new long[0];

    /**
     * The job currently posted to predictionScheduler; while it is set, offerPrediction parks new
     * jobs in secondaryPrediction or queuedPrediction instead of posting them, and retireStroke
     * defers a matching stroke's preview end.
     */
    public PreviewJob                    primaryPrediction;
    /**
     * Next job waiting behind the primary; a newer offer overwrites it, except that a waiting
     * final job of another stroke is first settled as FALLBACK so that stroke still finishes.
     */
    public PreviewJob                    secondaryPrediction;
    /**
     * Holds a final job that arrived while a non-final job of the same stroke was waiting in
     * secondaryPrediction, so the final job does not replace the waiting one.
     */
    public PreviewJob                    queuedPrediction;
    public final StrokeIngestBridge      nativeBridge;
    public final CanvasDrawTask          eventSink;
    public final MeshInkPreview          channelHost;
    public final ActivityCallback        activeRegion;
    public final Function0               isStylusEnabled;
    public final Function0               isPreviewEnabled;
    public final Function0               debugLoggingEnabled;
    public final MethodChannelDispatcher predictionScheduler;
    public final MethodChannelDispatcher idleScheduler;
    public final Function2               diagnosticsReporter;
    public final Function0               clock;
    public final CardViewHolder          frameRequester;

    /**
     * Ids start at 1 and only grow, so within this manager an id is not handed out twice; onDown
     * takes the current value and then increments it.
     */
    public long                                            nextStrokeId       = 1L;
    /**
     * Per-stroke sample buffers keyed by stroke id; presence here is what bindStroke, onMove and
     * drainIngest check before doing any work, and retireStroke removes the entry.
     */
    public final LinkedHashMap<Long, StrokeBuffer>                   strokeStates       = new LinkedHashMap();
    /**
     * Bind state per stroke. An unbound placeholder can sit here when the lift comes before the
     * bind; it carries terminalRequested for bindStroke to pick up.
     */
    public final LinkedHashMap<Long, NativeSession>                  nativeSessions     = new LinkedHashMap();
    /**
     * Maps an Android pointer id to the stroke it is drawing; onDown retires any stroke still
     * mapped to the same pointer before starting a new one.
     */
    public final LinkedHashMap<Integer, Long>                        pointerToStroke    = new LinkedHashMap();
    public final AtomicHolder                                        pressureHistory    = new AtomicHolder(17);
    /**
     * Descriptors of strokes announced to Flutter; onDown keeps at most 4 and retires the oldest
     * beyond that, and bindStroke and multi-touch handling read the tool type from here.
     */
    public final LinkedHashMap<Long, NativeStrokeDescriptor>         pendingOpens       = new LinkedHashMap();
    /**
     * The last 16 retired ids; bindStroke refuses them and retireStroke uses them to return early
     * on a repeated call.
     */
    public final kotlin.collections.ArrayDeque                                              retiredStrokeIds   = new kotlin.collections.ArrayDeque();
    /**
     * Terminal outcome per stroke, capped at 16 by putReceipt, oldest dropped first.
     */
    public final LinkedHashMap<Long, NativeTerminalReconcileResult>  finishReceipts     = new LinkedHashMap();
    /**
     * Ids whose accounting has already run; finishStrokeAccounting uses the result of add as a
     * once-only guard over the last 16 ids.
     */
    public final LinkedHashSet<Long>                                 recentEvents       = new LinkedHashSet();
    /**
     * Strokes retired while their prediction job was still primary, mapped to their native
     * generation; retireStroke returns at once for ids found here.
     */
    public final LinkedHashMap<Long, Long>                           retiredGenerations = new LinkedHashMap();
    /**
     * Its third component is a map from stroke id to StrokeSession prediction stats, read by
     * bindStroke and offerPrediction and emptied by finishStrokeAccounting and invalidateAll.
     */
    public final FieldHolder                                         predictionStore;

    public StrokeSessionManager(
            StrokeIngestBridge nativeBridge,
            CanvasDrawTask eventSink,
            MeshInkPreview channelHost,
            ActivityCallback activeRegion,
            ActivityCallback isStylusEnabled,
            ActivityCallback isPreviewEnabled,
            ActivityCallback debugLoggingEnabled,
            MethodChannelDispatcher predictionScheduler,
            MethodChannelDispatcher idleScheduler,
            FieldHolder predictionStore) {

        // The ActivityCallback arguments are kept as Function0 and invoked each time they are
        // needed, so a change in the flags they return takes effect on the next event rather than
        // being fixed here.
        this.nativeBridge                  = nativeBridge;
        this.eventSink                     = eventSink;
        this.channelHost                   = channelHost;
        this.activeRegion                  = activeRegion;
        this.isStylusEnabled               = isStylusEnabled;
        this.isPreviewEnabled              = isPreviewEnabled;
        this.debugLoggingEnabled           = debugLoggingEnabled;
        this.predictionScheduler           = predictionScheduler;
        this.idleScheduler                 = idleScheduler;
        // The reporter and clock are fixed defaults and cannot be supplied by the caller.
        this.diagnosticsReporter           = InkDebugLogger.LOG_INFO;
        this.clock                         = ProviderFactory.CLOCK_NANOS;
        this.frameRequester = new CardViewHolder(StrokeInputLogger.INSTANCE, 7);
        this.predictionStore = predictionStore;
    }

    // ── Binding ──

    /**
     * Binds a journaled stroke to its native session. Bits of {@code defaultsMask} select defaults:
     * 8 for the display transform, 0x10 for native preview instead of canvas, 0x20 for the backend
     * and 0x40 for disabling prediction.
     */
    public static NativeMeshBindAck bindStroke(StrokeSessionManager manager, long strokeId, StrokeTokenAddress address,
            NativeInputTransform inputTransform, NativeMeshDisplayTransform displayTransform,
            StrokeBackendKind backend, boolean predictionRequested, int defaultsMask) {
        // With bit 8 the caller's transform is replaced by identity; this fallback only matters
        // when the backend is not NATIVE_MESH, because a mesh bind takes its transform from the
        // native reply.
        NativeMeshDisplayTransform fallbackTransform =
                (defaultsMask & 8) != 0 ? NativeMeshDisplayTransform.IDENTITY : displayTransform;
        PreviewMode canvas = PreviewMode.CANVAS;
        PreviewMode previewMode;
        if ((defaultsMask & 0x10) != 0) {
            previewMode = PreviewMode.NATIVE_PREVIEW;
        } else {
            previewMode = canvas;
        }
        StrokeBackendKind nativeMesh = StrokeBackendKind.NATIVE_MESH;
        StrokeBackendKind backendKind;
        // With bit 0x20 the backend follows the preview mode. Example: mask 0x30 gives
        // NATIVE_PREVIEW with NATIVE_MESH, while 0x20 alone gives CANVAS with WGPU.
        if ((defaultsMask & 0x20) != 0) {
            backendKind = previewMode == canvas ? StrokeBackendKind.WGPU : nativeMesh;
        } else {
            backendKind = backend;
        }
        // Bit 0x40 forces prediction off; otherwise the request is kept, but prediction is later
        // enabled only for the NATIVE_MESH backend.
        boolean wantsPrediction = (defaultsMask & 0x40) != 0 ? false : predictionRequested;
        LinkedHashMap<Long, NativeSession> sessions = manager.nativeSessions;
        LinkedHashMap<Long, StrokeBuffer> states = manager.strokeStates;
        StrokeBuffer stroke = states.get(strokeId);
        // Unknown strokes and strokes already retired get a rejected ack with -1 and no side
        // effects.
        if (stroke != null && !manager.retiredStrokeIds.contains(strokeId)) {
            NativeSession existing = sessions.get(strokeId);
            // A second bind for a stroke whose session is already bound is rejected and leaves
            // that session untouched.
            if (existing != null && existing.bound) {
                return new NativeMeshBindAck(false, strokeId, address, -1L);
            }
            NativeStrokeDescriptor descriptor = manager.pendingOpens.get(strokeId);
            boolean isStylus;
            // Tool types 2 and 4 are bound as stylus, other tool types are not; with no descriptor
            // left the stroke is bound as stylus.
            if (descriptor != null) {
                int toolType = descriptor.toolType;
                isStylus = toolType == 2 || toolType == 4;
            } else {
                isStylus = true;
            }
            Object result;
            try {
                // Any throw from the native call becomes a Result.Failure, so a thrown call and a
                // malformed reply both reach the rejection branch below.
                result = NativeInkBridge.instance.nBindStrokeWithToken(
                        address.tokenId, address.documentSessionEpoch, address.generation,
                        inputTransform.dpr, inputTransform.originX, inputTransform.originY,
                        isStylus, backendKind.code);
            } catch (Throwable e) {
                result = new kotlin.Result.Failure(e);
            }
            long[] response = (long[]) (result instanceof kotlin.Result.Failure ? null : result);
            NativeStrokeBindReceipt bindAck;
            // The reply must be exactly four longs: a status, then scale and translation as float
            // bit patterns carried in the low 32 bits of each long.
            if (response != null && response.length == 4) {
                float scale = Float.intBitsToFloat((int) response[1]);
                float translateX = Float.intBitsToFloat((int) response[2]);
                float translateY = Float.intBitsToFloat((int) response[3]);
                NativeMeshDisplayTransform nativeTransform = new NativeMeshDisplayTransform(scale, translateX, translateY);
                // NaN and infinite components fail the abs checks, and a scale of zero or below
                // fails the second test. Example: scale 2.0 with translations 10 and 5 passes;
                // scale 0 or a translation of Infinity rejects the bind.
                if (Math.abs(scale) <= Float.MAX_VALUE && !(scale <= 0.0F)
                        && Math.abs(translateX) <= Float.MAX_VALUE && Math.abs(translateY) <= Float.MAX_VALUE) {
                    bindAck = new NativeStrokeBindReceipt((int) response[0], nativeTransform);
                } else {
                    bindAck = null;
                }
            } else {
                bindAck = null;
            }
            NativeMeshBindAck bindResult;
            // Only status 0 succeeds; any other status, a reply of the wrong length, an invalid
            // transform or a thrown call takes the rejection branch.
            if (bindAck != null && bindAck.status == 0) {
                boolean predictionEligible = wantsPrediction && backendKind == nativeMesh;
                NativeMeshDisplayTransform transform = backendKind == nativeMesh ? bindAck.displayTransform : fallbackTransform;
                // The pressure scale is looked up by input device id, with -1 passed when no
                // descriptor remains.
                float pressureScale = MotionRangeCache.getPressureMax(descriptor != null ? descriptor.deviceId : -1);
                NativeSession session = new NativeSession(
                        address, inputTransform, transform, previewMode, backendKind, predictionEligible, pressureScale);
                session.bound = true;
                // terminalRequested is copied from an unbound placeholder made by onLift, so a
                // lift that came before the bind is still honored below.
                session.terminalRequested = existing != null ? existing.terminalRequested : false;
                sessions.put(strokeId, session);
                // Only BINDING advances to ACTIVE; a buffer in any other state, such as FINISHING
                // after an early lift, keeps that state.
                if (stroke.state == SessionState.BINDING) {
                    stroke.state = SessionState.ACTIVE;
                }
                // The prediction stats follow the eligibility decision; when ineligible, the
                // pending anchor is cleared so offerPrediction has nothing to match a tail
                // against.
                StrokeSession stats = (StrokeSession) ((LinkedHashMap) manager.predictionStore.third).get(strokeId);
                if (stats != null) {
                    stats.predictionEnabled = predictionEligible;
                    stats.isActive = predictionEligible;
                    if (!predictionEligible) {
                        stats.pointerState = null;
                    }
                }
                // Dropping the listener removes any predicted sample already attached to the
                // buffer.
                if (!predictionEligible) {
                    stroke.listener = null;
                }
                terminal: {
                    // A terminal event arrived before the bind: drain now and finish the stroke.
                    if (session.terminalRequested) {
                        // The drain repeats while it yields ordinal 1; ordinal 0 completes the
                        // stroke through markComplete, ordinal 2 leaves the terminal block, and
                        // any other value ends the bind here.
                        int ordinal;
                        do {
                            ordinal = manager.drainIngest(strokeId, true).ordinal();
                            if (ordinal == 0) {
                                manager.markComplete(strokeId, stroke);
                                break terminal;
                            }
                        } while (ordinal == 1);
                        if (ordinal != 2) {
                            androidx.lifecycle.s_2.k();
                            return null;
                        }
                    } else {
                        manager.drainIngest(strokeId, false);
                    }
                }
                // A successful ack reports the highest sample sequence the native side has
                // accepted so far, which may be the value left by the drain above.
                bindResult = new NativeMeshBindAck(true, strokeId, address, stroke.lastFlushed);
            } else {
                // Rejection path: accounting runs first, the buffer is canceled, preview output
                // cleared and Flutter told to close, then a FALLBACK receipt is stored; retirement
                // comes last so the receipt can still read lastFlushed.
                manager.finishStrokeAccounting(strokeId, null);
                StrokeBuffer current = states.get(strokeId);
                if (current != null) {
                    current.cancel();
                }
                manager.clearPredictionOutput(strokeId, "bindRejected");
                manager.eventSink.closeStroke(strokeId, "bindRejected");
                StrokeBuffer remaining = states.get(strokeId);
                long acceptedThrough = remaining != null ? remaining.lastFlushed : -1L;
                manager.putReceipt(strokeId, new NativeTerminalReconcileResult(StrokeFinishKind.FALLBACK, acceptedThrough, false));
                manager.retireStroke(strokeId);
                bindResult = new NativeMeshBindAck(false, strokeId, address, -1L);
            }
            return bindResult;
        }
        return new NativeMeshBindAck(false, strokeId, address, -1L);
    }

    /**
     * A negative pointerIndex is passed on as null; maxPressure is stored as given, next to the
     * sample's own pressure.
     */
    public static NativeRawSample sampleFromEvent(MotionEvent event, int historyIndex, int pointerIndex, float maxPressure) {
        Integer boxedPointerIndex = pointerIndex;
        StylusSampleParts parts = MediaUtils.toPointerEvent(event, historyIndex, pointerIndex < 0 ? null : boxedPointerIndex);
        return new NativeRawSample(parts.x, parts.y, parts.pressure, maxPressure, parts.azimuth, parts.altitude, parts.eventTimeMs);
    }

    // ── Input routing ──

    public final JournalMode routeInput(NativeMotionSnapshot motion) {
        // Dispatch is by the action's ordinal: 0 down, 1 move, 2 lift, 3 canceled lift, 4 cancels
        // touch strokes once at least two pointers are present, 5 lifts a tracked pointer, 6
        // passes through.
        int ordinal = motion.action.ordinal();
        LinkedHashMap<Integer, Long> pointers = this.pointerToStroke;
        JournalMode passThrough = JournalMode.PASS_THROUGH;
        switch (ordinal) {
            case 0:
                return this.onDown(motion);
            case 1:
                return this.onMove(motion);
            case 2:
                return this.onLift(motion, false);
            case 3:
                return this.onLift(motion, true);
            case 4: {
                // With fewer than two pointers nothing is canceled and the event passes through.
                if (motion.pointerCount < 2) {
                    break;
                }
                Collection values = pointers.values();
                List strokeIds = kotlin.collections.CollectionsKt.toList(values);
                // Ids are deduplicated in first-seen order so no stroke is canceled twice.
                Iterable distinctIds = kotlin.collections.CollectionsKt.toList(new LinkedHashSet<>(strokeIds));
                // Only non-stylus strokes are canceled by a second pointer.
                ArrayList<Long> touchStrokes = new ArrayList<>();
                for (Object candidate : distinctIds) {
                    Long id = (Long) candidate;
                    NativeStrokeDescriptor descriptor = this.pendingOpens.get(id);
                    // A stroke with no descriptor left is treated as touch and canceled.
                    if (descriptor != null) {
                        int toolType = descriptor.toolType;
                        if (toolType == 2 || toolType == 4) {
                            continue;
                        }
                    }
                    touchStrokes.add(id);
                }
                for (long id : touchStrokes) {
                    // Accounting runs before the cancel so counters are closed while the session
                    // and its generation are still present.
                    this.finishStrokeAccounting(id, null);
                    NativeSession session = this.nativeSessions.get(id);
                    StrokeBuffer existingForCancel = this.strokeStates.get(id);
                    if (session != null && session.bound) {
                        // A nonzero native cancel result counts as failure: the stroke is closed
                        // and failed with errors reported, and is not retired, so it stays in
                        // strokeStates and nativeSessions.
                        if (this.nativeCancel(session) != 0) {
                            this.eventSink.closeStroke(id, "multiTouch");
                            this.failStroke(id, "multiTouch:cancelFailed", true);
                            continue;
                        }
                        if (existingForCancel != null) {
                            existingForCancel.cancel();
                        }
                        this.clearPredictionOutput(id, "multiTouch");
                    } else {
                        if (existingForCancel != null) {
                            existingForCancel.cancel();
                        }
                    }
                    // Close, CANCEL receipt, then retirement: the receipt must be queued before
                    // retireStroke removes the buffer whose lastFlushed it reads.
                    this.eventSink.closeStroke(id, "multiTouch");
                    this.queueCancelReceipt(id);
                    this.retireStroke(id);
                }
                // One frame request covers all strokes canceled in this event.
                if (!touchStrokes.isEmpty()) {
                    this.frameRequester.requestFrame();
                }
                return passThrough;
            }
            case 5:
                // Only a pointer that owns a stroke is lifted. The snapshot is rebuilt with type
                // UP but keeps flagCanceled, so an event flagged as canceled still cancels the
                // stroke in onLift.
                if (pointers.containsKey(motion.pointerId)) {
                    return this.onLift(
                            new NativeMotionSnapshot(
                                    MotionType.UP,
                                    motion.pointerId,
                                    motion.toolType,
                                    motion.eventTimeMs,
                                    motion.downX,
                                    motion.downY,
                                    motion.samples,
                                    motion.pointerCount,
                                    motion.flagCanceled,
                                    motion.deviceId),
                            false);
                }
                break;
            case 6:
                break;
            default:
                androidx.lifecycle.s_2.k();
                return null;
        }
        return passThrough;
    }

    // ── Down/Move/Lift ──

    public final JournalMode onDown(NativeMotionSnapshot motion) {
        // Decides eligibility, logs diagnostics, then registers a new stroke; ineligible downs
        // pass through without any state change beyond the pressure history.
        int pointerCount = motion.pointerCount;
        int toolType = motion.toolType;
        int pointerId = motion.pointerId;
        List samples = motion.samples;
        // activeRegion supplies the current drawable bounds; with none, every down passes through.
        BoundsAccumulator bounds = (BoundsAccumulator) this.activeRegion.invoke();
        boolean eligible;
        if (bounds != null) {
            // Tool types 2 and 4 start a stroke anywhere once bounds exist. Tool type 1 needs
            // isStylusEnabled, a single pointer and a down point inside the bounds, edges
            // included: with bounds 0 to 100, x = 100 counts and x = 100.5 does not. Other tool
            // types never start a stroke.
            if (toolType != 2 && toolType != 4) {
                if (toolType != 1 || !(Boolean) this.isStylusEnabled.invoke() || pointerCount != 1) {
                    eligible = false;
                } else {
                    float x = motion.downX;
                    float y = motion.downY;
                    eligible = x <= bounds.maxX && bounds.minX <= x
                            && y <= bounds.maxY && bounds.minY <= y;
                }
            } else {
                eligible = true;
            }
        } else {
            eligible = false;
        }

        // Diagnostics run before the eligibility check, so downs that pass through are logged too,
        // together with the device's pressure axis range or a note that it is not reported.
        if ((Boolean) this.debugLoggingEnabled.invoke()) {
            NativeRawSample sample = (NativeRawSample) kotlin.collections.CollectionsKt.firstOrNull((List) samples);
            String model = Build.MODEL;
            String toolName = PointerType.toolTypeName(toolType);
            Float pressure = sample != null
                    ? Float.valueOf(sample.pressure) : null;
            Float maxPressure = sample != null
                    ? Float.valueOf(sample.maxPressure) : null;
            InputDevice device = InputDevice.getDevice(motion.deviceId);
            InputDevice.MotionRange motionRange;
            if (device != null) {
                motionRange = device.getMotionRange(MotionEvent.AXIS_PRESSURE);
            } else {
                motionRange = null;
            }
            String axisProbe = motionRange == null ? "AXIS_PRESSURE=<unreported>"
                    : "AXIS_PRESSURE min=" + motionRange.getMin() + " max=" + motionRange.getMax() + " fuzz="
                    + motionRange.getFuzz() + " resolution=" + motionRange.getResolution();
            Log.i("StylusDiag", "down model=" + model
                    + " toolType=" + toolName + " eligible=" + eligible + " pointerCount=" + pointerCount
                    + " pressure=" + pressure + " maxPressure=" + maxPressure + " " + axisProbe);
            List<Float> pressures = new ArrayList<>(samples.size());
            for (Object s : samples) {
                Float f = Float.valueOf(((NativeRawSample) s).pressure);
                pressures.add(f);
            }
            // Pressures are recorded per pointer even for ineligible downs; onLift removes the
            // pointer's entry.
            this.pressureHistory.appendPressures(pointerId, pressures);
        }

        if (!eligible) {
            return JournalMode.PASS_THROUGH;
        }

        // A pointer that still owns a stroke, because no lift was seen, has that stroke retired
        // before a new one starts, with no native cancel and no receipt.
        Long oldId = this.pointerToStroke.get(pointerId);
        if (oldId != null) {
            this.retireStroke(((Number) oldId).longValue());
        }

        long strokeId = this.nextStrokeId;
        this.nextStrokeId = 1L + strokeId;

        StrokeBuffer stroke = new StrokeBuffer();
        stroke.append(samples);
        if (!stroke.closed) {
            stroke.closed = true;
            // A negative lastSent (the start sequence) is raised to 0 so the sequence checks in drainIngest have a
            // floor.
            if (stroke.lastSent < 0L) {
                stroke.lastSent = 0L;
            }
        }
        // The stroke is entered in strokeStates and pointerToStroke before its descriptor, so the
        // eviction loop below can retire it like any other stroke.
        this.strokeStates.put(strokeId, stroke);
        this.pointerToStroke.put(pointerId, strokeId);

        NativeStrokeDescriptor descriptor = new NativeStrokeDescriptor(
                strokeId, motion.eventTimeMs, motion.pointerId, motion.toolType,
                motion.downX, motion.downY, motion.deviceId);

        // This map keeps at most 4 entries. Example: a fifth open makes the loop close and retire
        // the oldest; retireStroke removing that id from pendingOpens is what shortens the map and
        // ends the loop.
        this.pendingOpens.put(strokeId, descriptor);

        // Evict oldest if too many pending opens
        while (this.pendingOpens.size() > 4) {
            Iterator<Long> keys = this.pendingOpens.keySet().iterator();
            Long firstKey = keys.hasNext() ? keys.next() : null;
            if (firstKey == null) break;
            long key = ((Number) firstKey).longValue();
            this.eventSink.closeStroke(key, "inboxOverflow");
            this.retireStroke(key);
        }

        // Emit to Flutter
        MethodChannel channel = ((MainActivity) this.eventSink.target)
                .methodChannel;
        // When the activity's channel is not yet set, Flutter is not told about the open, but the
        // stroke is still journaled.
        if (channel != null) {
            kotlin.Pair[] pairs = new kotlin.Pair[]{
                new kotlin.Pair("androidStrokeId", descriptor.androidStrokeId),
                new kotlin.Pair("downEventTimeMs", descriptor.downEventTimeMs),
                new kotlin.Pair("pointerId", descriptor.pointerId),
                new kotlin.Pair("toolType", descriptor.toolType),
                new kotlin.Pair("downX", descriptor.downX),
                new kotlin.Pair("downY", descriptor.downY)
            };
            // No result callback is passed, so a failure on the Flutter side does not affect the
            // stroke.
            channel.invokeMethod("nativeStrokeOpened", kotlin.collections.MapsKt.mapOf(pairs), null);
        }

        return JournalMode.JOURNALED;
    }


    public final JournalMode onMove(NativeMotionSnapshot motion) {
        int pointerId = motion.pointerId;
        List samples = motion.samples;
        // Moves for pointers without a stroke, or whose stroke was already retired, pass through
        // untouched.
        Long boxedId = this.pointerToStroke.get(pointerId);
        if (boxedId == null) return JournalMode.PASS_THROUGH;
        long strokeId = boxedId.longValue();

        StrokeBuffer stroke = this.strokeStates.get(strokeId);
        if (stroke == null) return JournalMode.PASS_THROUGH;

        // Samples are always buffered; they reach native code only once the stroke is bound, so
        // early moves wait until bindStroke drains them.
        stroke.append(samples);

        if ((Boolean) this.debugLoggingEnabled.invoke()) {
            List<Float> pressures2 = new ArrayList<>(samples.size());
            for (Object s : samples) {
                pressures2.add(Float.valueOf(((NativeRawSample) s).pressure));
            }
            this.pressureHistory.appendPressures(pointerId, pressures2);
        }

        NativeSession session = this.nativeSessions.get(strokeId);
        if (session != null && session.bound) {
            this.drainIngest(strokeId, false);
        }

        return JournalMode.JOURNALED;
    }

    public final JournalMode onLift(NativeMotionSnapshot motion, boolean canceled) {
        List samples = motion.samples;
        // Logs the pressure trend, resolves the pointer's stroke, and then takes either the finish
        // path or the cancel path.
        boolean debugLogging = (Boolean) this.debugLoggingEnabled.invoke();
        int pointerId = motion.pointerId;
        AtomicHolder history = this.pressureHistory;

        // Pressure-history diagnostics: log how the pressure developed towards the lift.
        if (debugLogging) {
            List<Float> pressures3 = new ArrayList<>(samples.size());
            for (Object s : samples) {
                pressures3.add(Float.valueOf(((NativeRawSample) s).pressure));
            }
            history.appendPressures(pointerId, pressures3);

            // The history entry is removed whether or not logging is on, so a reused pointer id
            // starts with a fresh history.
            kotlin.collections.ArrayDeque recorded = (kotlin.collections.ArrayDeque) history.pressureEntries().remove(Integer.valueOf(pointerId));
            StylusLiftSummary summary;
            // Fewer than two recorded pressures give no trend to summarize.
            if (recorded == null || recorded.size() < 2) {
                summary = null;
            } else {
                List tail = kotlin.collections.CollectionsKt.toList(recorded);
                int size = tail.size();
                boolean flat = true;
                int decreasingSteps = 0;
                // Example: pressures 0.8, 0.6, 0.6, 0.3 give 2 decreasing steps of 3 and flat
                // false; flat stays true only when every neighbouring pair is equal.
                for (int index = 1; index < size; index++) {
                    float value = ((Number) tail.get(index)).floatValue();
                    int previous = index - 1;
                    if (value < ((Number) tail.get(previous)).floatValue()) {
                        decreasingSteps++;
                    }
                    if (((Number) tail.get(index)).floatValue() != ((Number) tail.get(previous)).floatValue()) {
                        flat = false;
                    }
                }
                summary = new StylusLiftSummary(tail, decreasingSteps, flat);
            }

            if (summary != null) {
                List tail = summary.window;
                String model = Build.MODEL;
                String toolName = PointerType.toolTypeName(motion.toolType);
                String detail = "decreasingSteps=" + summary.decreasingSteps
                        + "/" + (tail.size() - 1)
                        + " flat=" + summary.strictlyFlat
                        + " tail=["
                        + kotlin.collections.CollectionsKt.joinToString(tail, ", ", "", "", -1, "...", UnaryLambda.FORMAT_FLOAT)
                        + "]";
                Log.i("StylusDiag", "lift model=" + model + " toolType=" + toolName + " canceled=" + canceled
                        + " " + detail);
            }
        } else {
            history.pressureEntries().remove(Integer.valueOf(pointerId));
        }

        Long boxedId = this.pointerToStroke.get(pointerId);
        if (boxedId == null) return JournalMode.PASS_THROUGH;
        long strokeId = boxedId.longValue();

        StrokeBuffer stroke = this.strokeStates.get(strokeId);
        if (stroke == null) return JournalMode.PASS_THROUGH;

        // The pointer mapping is dropped before either outcome, so later events for this pointer
        // id pass through.
        this.pointerToStroke.remove(Integer.valueOf(pointerId));
        // Accounting runs once per stroke, so the calls inside later terminal paths find the id
        // already recorded and return at once.
        this.finishStrokeAccounting(strokeId, null);

        // A lift counts as normal only when neither the caller nor the event's cancel flag says
        // canceled; the final samples are appended before any drain.
        if (!canceled && !motion.flagCanceled) {
            stroke.append(samples);
            // isDone keeps a terminal state from being overwritten with FINISHING.
            if (!stroke.isDone()) {
                stroke.state = SessionState.FINISHING;
            }

            NativeSession session = this.nativeSessions.get(strokeId);
            if (session != null && session.bound) {
                int ordinal;
                // Drain until the buffer is empty: ordinal 1 repeats, ordinal 0 completes the
                // stroke, ordinal 2 returns with no further work here, and any other value ends
                // the lift.
                do {
                    ordinal = this.drainIngest(strokeId, true).ordinal();
                    if (ordinal == 0) {
                        this.markComplete(strokeId, stroke);
                        return JournalMode.JOURNALED;
                    }
                } while (ordinal == 1);
                if (ordinal == 2) {
                    return JournalMode.JOURNALED;
                }
                androidx.lifecycle.s_2.k();
                return null;
            }

            // Unbound stroke: a placeholder session records that the lift came first; bindStroke
            // copies terminalRequested, drains, and completes the stroke after it binds.
            NativeSession s = session;
            if (s == null) {
                s = new NativeSession(
                        StrokeTokenAddress.EMPTY,
                        NativeInputTransform.IDENTITY,
                        NativeMeshDisplayTransform.IDENTITY,
                        PreviewMode.NATIVE_PREVIEW,
                        StrokeBackendKind.NATIVE_MESH,
                        false, 1.0f);
                this.nativeSessions.put(strokeId, s);
            }
            s.terminalRequested = true;
            // Flutter is told to close now, even though native finishing waits for the bind.
            this.eventSink.closeStroke(strokeId, "terminalBeforeBind");

            return JournalMode.JOURNALED;
        }

        // The reason names which flag caused the cancel and is passed to every close and failure
        // report.
        String reason = canceled ? "motionCancel" : "flagCanceled";
        NativeSession session = this.nativeSessions.get(strokeId);
        // Only a bound session needs a native cancel; if that fails the stroke is failed, not
        // retired, and no CANCEL receipt is stored.
        if (session != null && session.bound && this.nativeCancel(session) != 0) {
            this.eventSink.closeStroke(strokeId, reason);
            this.failStroke(strokeId, reason + ":cancelFailed", true);
            return JournalMode.JOURNALED;
        }
        // The CANCEL receipt is queued before retirement so it can still read lastFlushed from the
        // buffer.
        stroke.cancel();
        this.clearPredictionOutput(strokeId, reason);
        this.eventSink.closeStroke(strokeId, reason);
        this.queueCancelReceipt(strokeId);
        this.retireStroke(strokeId);
        this.frameRequester.requestFrame();
        return JournalMode.JOURNALED;
    }

    // ── Ingest ──

    public final DrainResult drainIngest(long strokeId, boolean allowWait) {
        // Missing buffer, missing session or an unbound session all return FAILED without changing
        // any state.
        StrokeBuffer stroke = this.strokeStates.get(strokeId);
        if (stroke == null) return DrainResult.FAILED;

        NativeSession session = this.nativeSessions.get(strokeId);
        if (session == null) return DrainResult.FAILED;
        PreviewMode previewMode = session.previewMode;
        StrokeTokenAddress address = session.address;
        if (!session.bound) return DrainResult.FAILED;

        // toBatch yields null when nothing is waiting; then only the preview refresh at the end
        // can run.
        FieldHolder batch = stroke.toBatch();
        CardViewHolder frames = this.frameRequester;
        if (batch != null) {
            Function0 clock = this.clock;
            ((Number) clock.invoke()).longValue();
            Object result;
            try {
                // Canvas-previewed strokes use ingestStrokeToCanvas and the others use
                // ingestStroke; both take the token address and the three batch arrays and reply
                // with a long array.
                StrokeIngestor ingest = previewMode == PreviewMode.CANVAS
                        ? new StrokeIngestor(6, this.nativeBridge, StrokeIngestBridge.class, "ingestStrokeToCanvas",
                                "ingestStrokeToCanvas(JJJ[J[F[J)[J", 0, 0, 0)
                        : new StrokeIngestor(6, this.nativeBridge, StrokeIngestBridge.class, "ingestStroke",
                                "ingestStroke(JJJ[J[F[J)[J", 0, 0, 1);
                result = (long[]) ingest.ingest(address.tokenId, address.documentSessionEpoch, address.generation,
                        (long[]) batch.first, (float[]) batch.second, (long[]) batch.third);
            } catch (Throwable e) {
                result = new kotlin.Result.Failure(e);
            }
            long[] response = (long[]) (result instanceof kotlin.Result.Failure ? null : result);
            ((Number) clock.invoke()).longValue();
            Object frameState = frames.state;

            // A null reply, a thrown call or a reply shorter than five longs all count as no
            // receipt.
            NativeIngestReceipt receipt = response != null && response.length >= 5
                    ? new NativeIngestReceipt(
                    (int) response[0], response[1], response[2], response[3], response[4])
                    : null;

            accepted: {
                if (receipt == null) {
                    // A missing receipt counts as a drop; three drops or rejected receipts without
                    // an accepted one in between, since acceptance resets droppedCount, mark the
                    // stroke FAILED.
                    if (!stroke.isDone() && ++stroke.droppedCount >= 3) {
                        stroke.state = SessionState.FAILED;
                    }
                } else {
                    long acceptedCount = receipt.acceptedCount;
                    long duplicates = receipt.duplicatesFiltered;
                    long through = receipt.acceptedThroughSampleSeq;
                    kotlin.collections.ArrayDeque pending = stroke.queue;
                    long revision = receipt.revision;
                    if (!stroke.isDone()) {
                        // Any nonzero status skips the checks and falls through to the drop count
                        // below.
                        if (receipt.status == 0) {
                            long previousAccepted = stroke.lastFlushed;
                            // The receipt is applied only if it moves forward consistently. The
                            // sequence may not go backwards, must pass both the previous
                            // acceptance and lastSent, and must stay below stroke.nextSeq. The
                            // revision may not drop, and the advance must equal accepted plus
                            // filtered duplicates. Example: lastFlushed 10, lastSent 0,
                            // through 15 is an advance of 5, so acceptedCount 4 with duplicates 1
                            // passes and 4 with 0 fails.
                            if (through >= previousAccepted
                                    && through <= stroke.nextSeq - 1L
                                    && through > Math.max(previousAccepted, stroke.lastSent)
                                    && revision >= stroke.lastUpdate
                                    && acceptedCount >= 0L
                                    && duplicates >= 0L
                                    && through - Math.max(stroke.lastFlushed, stroke.lastSent)
                                    == acceptedCount + duplicates) {
                                // Drop buffered points the native side has accepted.
                                while (!pending.isEmpty()) {
                                    if (pending.isEmpty()) {
                                        throw new NoSuchElementException("ArrayDeque is empty.");
                                    }
                                    // Points are removed in sequence order up to and including
                                    // through. Example: queued seqs 11 to 17 with through 15 leave
                                    // 16 and 17 for the next batch.
                                    if (((BufferedStrokePoint) pending.first()).seq > through) {
                                        break;
                                    }
                                    pending.removeFirst();
                                }
                                stroke.lastFlushed = through;
                                stroke.lastUpdate = revision;
                                stroke.droppedCount = 0;
                                // Only the first accepted receipt of a session is announced to
                                // Flutter as nativeStrokeReceipt; later ones only update the
                                // buffer.
                                boolean alreadySent = session.receiptSent;
                                session.receiptSent = true;
                                if (!alreadySent) {
                                    MethodChannel channel2 = ((MainActivity) this.eventSink.target).methodChannel;
                                    if (channel2 != null) {
                                        kotlin.Pair[] pairs2 = new kotlin.Pair[]{
                                            new kotlin.Pair("androidStrokeId", strokeId),
                                            new kotlin.Pair("acceptedThroughSampleSeq", through)
                                        };
                                        channel2.invokeMethod("nativeStrokeReceipt", kotlin.collections.MapsKt.mapOf(pairs2), null);
                                    }
                                }
                                break accepted;
                            }
                        }
                        // Reached by a nonzero status or a receipt that fails the consistency
                        // check.
                        if (!stroke.isDone() && ++stroke.droppedCount >= 3) {
                            stroke.state = SessionState.FAILED;
                        }
                    }
                }
            }

            // Failure cleanup: if Flutter already saw a receipt and the session is bound, a native
            // cancel is tried first.
            if (stroke.state == SessionState.FAILED) {
                this.finishStrokeAccounting(strokeId, null);
                NativeSession currentSession = this.nativeSessions.get(strokeId);
                boolean alreadyAcked = currentSession != null && currentSession.receiptSent;
                // When that cancel fails, the stroke is failed in place and not retired; the error
                // is reported here, so failStroke is told not to report it again.
                if (currentSession != null && currentSession.bound && alreadyAcked
                        && this.nativeCancel(currentSession) != 0) {
                    this.clearPredictionOutput(strokeId, "ingestFailed");
                    this.eventSink.reportInputFailed(strokeId, "ingestFailed:cancelFailed", true);
                    this.failStroke(strokeId, "ingestFailed:cancelFailed", false);
                    frames.requestFrame();
                } else {
                    // Otherwise the stroke is canceled and retired without a native cancel. The
                    // receipt is CANCEL if Flutter had seen an accepted receipt and FALLBACK if
                    // not; failing before any acceptance gives FALLBACK with acknowledged false.
                    StrokeBuffer existing = this.strokeStates.get(strokeId);
                    if (existing != null) {
                        existing.cancel();
                    }
                    this.clearPredictionOutput(strokeId, "ingestFailed");
                    this.eventSink.reportInputFailed(strokeId, "ingestFailed", alreadyAcked);
                    StrokeFinishKind finishKind = alreadyAcked
                            ? StrokeFinishKind.CANCEL
                            : StrokeFinishKind.FALLBACK;
                    StrokeBuffer finalStroke = this.strokeStates.get(Long.valueOf(strokeId));
                    long acceptedThrough = finalStroke != null ? finalStroke.lastFlushed : -1L;
                    this.putReceipt(strokeId, new NativeTerminalReconcileResult(finishKind, acceptedThrough, alreadyAcked));
                    this.retireStroke(strokeId);
                    frames.requestFrame();
                }
                return DrainResult.FAILED;
            }

            // A missing receipt or a leftover batch asks the caller to drain again; only an
            // accepted receipt that empties the buffer, or no batch at all, goes on to the end.
            if (receipt == null || stroke.toBatch() != null) {
                return DrainResult.RETRY_PENDING;
            }
        }

        // Refresh the live preview unless the caller is finishing the stroke
        if (!allowWait && previewMode == PreviewMode.NATIVE_PREVIEW && session.backendKind == StrokeBackendKind.NATIVE_MESH) {
            // Non-final drains of native-previewed NATIVE_MESH strokes offer a non-final job at
            // the current revision; offerPrediction refuses revisions of 0 or below.
            this.offerPrediction(strokeId, stroke.lastUpdate, false);
        }

        return DrainResult.DRAINED;
    }

    // ── Complete/Finish ──

    public final void markComplete(long strokeId, StrokeBuffer stroke) {
        // A buffer already in a done state keeps it; emitFinishReady then does nothing unless that
        // state is COMPLETE.
        if (!stroke.isDone()) {
            stroke.state = SessionState.COMPLETE;
        }
        NativeSession session = this.nativeSessions.get(strokeId);
        PreviewMode previewMode = session != null
                ? session.previewMode : null;
        // For native-previewed NATIVE_MESH strokes a final preview job is offered and finish-ready
        // waits until settlePrediction runs for it; if the offer is refused, such as when no
        // revision has been accepted, finish-ready is sent at once.
        if (previewMode == PreviewMode.NATIVE_PREVIEW
                && session.backendKind == StrokeBackendKind.NATIVE_MESH
                && this.offerPrediction(strokeId, stroke.lastUpdate, true)) {
            return;
        }
        this.emitFinishReady(strokeId);
    }

    public final void emitFinishReady(long strokeId) {
        // Stores a FINISH_READY receipt, tells Flutter once, and retires the stroke.
        StrokeBuffer stroke = this.strokeStates.get(strokeId);
        if (stroke == null) return;

        NativeSession session = this.nativeSessions.get(strokeId);
        // Only a bound session on a COMPLETE buffer goes further; in every other case this returns
        // without retiring.
        if (session == null || !session.bound || stroke.state != SessionState.COMPLETE) return;

        // The receipt records whether Flutter has seen an accepted ingest receipt for this stroke.
        this.putReceipt(strokeId, new NativeTerminalReconcileResult(
                StrokeFinishKind.FINISH_READY, stroke.lastFlushed, session.receiptSent));

        NativeSession s = this.nativeSessions.get(strokeId);
        // finishReadySent keeps the Flutter message to at most once per session.
        if (s != null && !s.finishReadySent) {
            s.finishReadySent = true;
            StrokeBuffer finalStroke = this.strokeStates.get(strokeId);
            long throughSeq = finalStroke != null
                    ? finalStroke.lastFlushed : -1L;

            MainActivity activity = (MainActivity) this.eventSink.target;
            // The stroke's entry in the activity's pendingSurfaces is dropped before Flutter is
            // notified.
            activity.pendingSurfaces.remove(Long.valueOf(strokeId));
            MethodChannel channel = activity.methodChannel;
            if (channel != null) {
                kotlin.Pair[] pairs = new kotlin.Pair[]{
                    new kotlin.Pair("androidStrokeId", strokeId),
                    new kotlin.Pair("acceptedThroughSampleSeq", throughSeq)
                };
                channel.invokeMethod("nativeStrokeFinishReady", kotlin.collections.MapsKt.mapOf(pairs), null);
            }
        }

        // Retirement follows whether or not a message was sent.
        this.retireStroke(strokeId);
    }

    public final void failStroke(long strokeId, String reason, boolean emitErrors) {
        // A failed stroke is marked FAILED and detached from pointers and pending opens, but stays
        // in strokeStates and nativeSessions; retireStroke is not called.
        this.finishStrokeAccounting(strokeId, null);
        StrokeBuffer stroke = this.strokeStates.get(strokeId);
        if (stroke != null && !stroke.isDone()) {
            stroke.state = SessionState.FAILED;
        }

        this.clearPredictionOutput(strokeId, reason);
        this.pendingOpens.remove(Long.valueOf(strokeId));
        kotlin.collections.CollectionsKt.removeAll(
                this.pointerToStroke.entrySet(),
                new ImagePickerFilter(2, strokeId));

        // Callers pass false when they have already reported the failure to the sink themselves.
        if (emitErrors) {
            NativeSession session = this.nativeSessions.get(strokeId);
            boolean ack = session != null && session.receiptSent;
            this.eventSink.reportInputFailed(strokeId, reason, ack);
        }

        this.frameRequester.requestFrame();
    }

    public final void retireStroke(long strokeId) {
        kotlin.collections.ArrayDeque retired = this.retiredStrokeIds;
        // Returns at once for a recently retired id or one waiting on its running prediction job,
        // so repeated calls are harmless; the retired list covers only the last 16 ids.
        if (retired.contains(strokeId) || this.retiredGenerations.containsKey(strokeId)) return;

        this.finishStrokeAccounting(strokeId, null);

        // Waiting jobs of this stroke are dropped without being settled; a running primary job is
        // handled below.
        if (this.secondaryPrediction != null && this.secondaryPrediction.androidStrokeId == strokeId) {
            this.secondaryPrediction = null;
        }
        if (this.queuedPrediction != null && this.queuedPrediction.androidStrokeId == strokeId) {
            this.queuedPrediction = null;
        }

        // The generation is read before the session is removed; -1 stands for an unbound or
        // missing session.
        long generation = -1L;
        NativeSession session = this.nativeSessions.get(strokeId);
        if (session != null && session.bound) {
            StrokeTokenAddress address = session.address;
            generation = address != null ? address.generation : -1L;
        }

        this.strokeStates.remove(Long.valueOf(strokeId));
        this.nativeSessions.remove(Long.valueOf(strokeId));
        this.pendingOpens.remove(Long.valueOf(strokeId));
        kotlin.collections.CollectionsKt.removeAll(
                this.pointerToStroke.entrySet(),
                new ImagePickerFilter(3, strokeId));

        // The retired list keeps the last 16 ids, oldest first out.
        if (!retired.contains(strokeId)) {
            retired.addLast(strokeId);
            while (retired.size() > 16) {
                retired.removeFirst();
            }
        }

        // A job for this stroke is still running: retire its generation once the job is done.
        if (this.primaryPrediction != null && this.primaryPrediction.androidStrokeId == strokeId) {
            // The preview end is deferred: onStrokeEnd is not called here and the generation is
            // kept in retiredGenerations instead.
            this.retiredGenerations.put(strokeId, generation);
            kotlin.Pair[] pairs = new kotlin.Pair[]{
                new kotlin.Pair("androidStrokeId", strokeId),
                new kotlin.Pair("generation", generation)
            };
            this.diagnosticsReporter.invoke("nativeStrokePredict: retireGenerationAfterActiveJob", kotlin.collections.MapsKt.mapOf(pairs));
            return;
        }
        // With no running job for the stroke the preview host is told at once, with -1 as the
        // generation for strokes that were never bound.
        this.channelHost.onStrokeEnd(strokeId, generation);
    }

    // ── Prediction ──

    public final boolean offerPrediction(long strokeId, long revision, boolean isFinal) {
        // Returns true whenever a job is stored in a slot, and false when the revision is 0 or
        // below or the session is gone, in which case the caller must finish without a job.
        if (revision <= 0L) return false;

        NativeSession session = this.nativeSessions.get(strokeId);
        if (session == null) return false;

        StrokeBuffer stroke;
        NativePredictedSample sample;
        // The predicted sample comes from the buffer's listener, and only for prediction-eligible
        // sessions.
        if (session.predictionEligible && (stroke = this.strokeStates.get(strokeId)) != null) {
            sample = stroke.listener;
        } else {
            sample = null;
        }

        if (sample != null) {
            StrokeSession buffer = (StrokeSession) ((LinkedHashMap) this.predictionStore.third).get(strokeId);
            if (buffer != null) {
                kotlin.collections.ArrayDeque points = buffer.timer;
                if (buffer.predictionEnabled) {
                    // The tail is identified by position and time; the same tail as last time is
                    // sent again without touching the stats.
                    TailKey tailKey = new TailKey(
                            sample.xPhysical, sample.yPhysical, sample.eventTimeMs);
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(buffer.renderState, tailKey)) {
                        PendingAnchor anchor = buffer.pointerState;
                        // A new tail is used only if it matches the pending anchor recorded for
                        // it; a mismatch or a missing anchor sends the job without a predicted
                        // sample.
                        if (anchor != null && anchor.key.equals(tailKey)) {
                            // At most 16 predicted points are kept per stroke; beyond that the
                            // count reported as the overflow violation count goes up and the tail
                            // is dropped.
                            if (points.size() < 16) {
                                float pressure = sample.pressure;
                                float maxPressure = sample.maxPressure;
                                // Pressure is stored normalized by maxPressure: 512 of 1024 gives
                                // 0.5.
                                ConsentPolicy point = new ConsentPolicy(
                                        sample.xPhysical, sample.yPhysical,
                                        anchor.x, anchor.y,
                                        pressure / maxPressure, maxPressure,
                                        sample.eventTimeMs);
                                points.addLast(point);
                                buffer.isCanceled = true;
                                // startTime counts accepted predicted samples, reported as
                                // meshPredictionAcceptedSampleCount; pointBuffer1 and pointBuffer2
                                // collect the horizon and tail distance for their percentiles.
                                buffer.startTime += 1L;
                                buffer.pointBuffer1.add(sample.horizonMs);
                                buffer.pointBuffer2.add(sample.distancePx);
                                // The anchor is consumed so it cannot match a second tail.
                                buffer.renderState = tailKey;
                                buffer.pointerState = null;
                            } else {
                                buffer.lastUpdateTime += 1L;
                                buffer.pointerState = null;
                                sample = null;
                            }
                        } else {
                            sample = null;
                        }
                    }
                } else {
                    sample = null;
                }
            } else {
                sample = null;
            }
        }

        StrokeTokenAddress address = session.address;
        long liveGeneration = address.generation;
        NativeMeshDisplayTransform transform = session.transform;

        // Without a predicted sample the job carries the shared empty arrays; with one it carries
        // six floats and one timestamp.
        float[] probe = sample != null ? new float[]{
            sample.xPhysical, sample.yPhysical, sample.pressure,
            sample.maxPressure, sample.azimuth, sample.altitude
        } : EMPTY_FLOATS;

        long[] headTime = sample != null ? new long[]{sample.eventTimeMs} : EMPTY_LONGS;

        PreviewJob job = new PreviewJob(
                strokeId, address, liveGeneration, revision,
                transform, probe, headTime, isFinal);

        // While a job runs the new job waits in a slot; only the primary slot is ever posted to
        // predictionScheduler.
        if (this.primaryPrediction != null) {
            // A final job for a stroke whose non-final job is already waiting goes to
            // queuedPrediction, leaving the waiting job in place.
            if (isFinal && this.secondaryPrediction != null
                    && !this.secondaryPrediction.isFinal
                    && this.secondaryPrediction.androidStrokeId == strokeId) {
                this.queuedPrediction = job;
                return true;
            }

            PresentOutcome fallback = PresentOutcome.FALLBACK;
            // A non-final offer settles a queued final job of another stroke as FALLBACK, which
            // clears that stroke's preview and sends its finish-ready.
            if (!isFinal && this.queuedPrediction != null
                    && this.queuedPrediction.androidStrokeId != strokeId) {
                PreviewJob old = this.queuedPrediction;
                this.queuedPrediction = null;
                this.settlePrediction(old, fallback);
            }
            // A waiting final job of another stroke is settled before its slot is overwritten, so
            // that stroke still gets finish-ready.
            if (this.secondaryPrediction != null && this.secondaryPrediction.isFinal
                    && this.secondaryPrediction.androidStrokeId != strokeId) {
                PreviewJob old = this.secondaryPrediction;
                this.secondaryPrediction = null;
                this.settlePrediction(old, fallback);
            }
            // A waiting non-final job, or one of the same stroke, is overwritten here without
            // being settled.
            this.secondaryPrediction = job;
            return true;
        }

        // No job running: this one becomes primary and a PreviewTask is posted for it.
        this.primaryPrediction = job;
        this.predictionScheduler.post2(new PreviewTask(this, job, 0));
        return true;
    }

    public final void invalidateAll() {
        LinkedHashMap<Long, StrokeBuffer> states = this.strokeStates;
        // The ids are copied first because retireStroke removes entries from strokeStates during
        // the loop.
        List<Long> ids = kotlin.collections.CollectionsKt.toList(states.keySet());
        // Jobs of these strokes are dropped first, including a running primary, so retireStroke
        // defers none of them and calls onStrokeEnd for each.
        this.removeRetiredPredictions(ids);
        for (long strokeId : ids) {
            this.finishStrokeAccounting(strokeId, null);
            StrokeBuffer stroke = states.get(strokeId);
            if (stroke != null) {
                stroke.cancel();
            }
            this.clearPredictionOutput(strokeId, "documentSessionInvalidated");
            // Each stroke gets a CANCEL receipt; no native cancel is issued here.
            this.queueCancelReceipt(strokeId);
            this.retireStroke(strokeId);
        }
        // Any remaining prediction stats, including those of strokes not in strokeStates, have
        // their predictors reset before the map is emptied.
        LinkedHashMap<Long, StrokeSession> map = (LinkedHashMap<Long, StrokeSession>) this.predictionStore.third;
        for (StrokeSession buffer : map.values()) {
            RealPointPredictor predictor = buffer.geometry;
            if (predictor != null) {
                predictor.disabled = false;
                predictor.lastEventTime = null;
            }
        }
        map.clear();
        if (!ids.isEmpty()) {
            this.frameRequester.requestFrame();
        }
    }

    public final void clearPredictionOutput(long strokeId, String reason) {
        NativeSession session = this.nativeSessions.get(strokeId);
        PreviewMode prevMode = session != null ? session.previewMode : null;
        StrokeBackendKind brushMode = session != null ? session.backendKind : null;
        // Skipped only for a canvas-previewed session or the WGPU backend; with no session both
        // values are null, so native preview state is still cleared.
        if (prevMode != PreviewMode.CANVAS && brushMode != StrokeBackendKind.WGPU) {
            MeshInkPreview plugin = this.channelHost;

            // Drop queued and pending frames of this stroke
            if (plugin.queuedFrame != null
                    && plugin.queuedFrame.strokeId == strokeId) {
                WebBridgeHandler r = plugin.queuedFrame.finalResolution;
                if (r != null) {
                    // Frames waiting on a result are resolved as FALLBACK before the slot is
                    // emptied, so their waiters are not left pending.
                    r.completeWith(PresentOutcome.FALLBACK);
                }
                plugin.queuedFrame = null;
            }
            if (plugin.pendingFrame != null
                    && plugin.pendingFrame.strokeId == strokeId) {
                WebBridgeHandler r = plugin.pendingFrame.finalResolution;
                if (r != null) {
                    r.completeWith(PresentOutcome.FALLBACK);
                }
                plugin.pendingFrame = null;
            }

            // End the stroke's preview
            StrokeContext active = plugin.findStroke(strokeId);
            // The stroke's preview, if the host still has one, is ended with the given reason.
            if (active != null) {
                plugin.endPreview(active, reason, true, null);
            }
        }
    }

    // ── Accounting & Metrics ──

    public final void finishStrokeAccounting(long strokeId, MotionEvent event) {
        Long one = 1L;
        // Runs at most once per stroke among the last 16 ids: add returns false for an id already
        // recorded.
        if (!this.recentEvents.add(strokeId)) return;

        // Insertion order makes the first element the oldest id.
        while (this.recentEvents.size() > 16) {
            AbstractCollection set = this.recentEvents;
            set.remove(kotlin.collections.CollectionsKt.first(set));
        }

        NativeSession session = this.nativeSessions.get(strokeId);
        StrokeBuffer stroke = this.strokeStates.get(strokeId);
        // The predicted-sample listener is detached so no later preview job picks up a tail from
        // this stroke.
        if (stroke != null) stroke.listener = null;

        MeshInkPreview plugin = this.channelHost;
        long generation = -1L;
        if (session != null && session.bound) {
            StrokeTokenAddress address = session.address;
            generation = address != null ? address.generation : -1L;
        }

        synchronized (plugin.strokeLock) {
            StrokeCounters counters;
            // Bound strokes key their counters by id and generation, unbound ones by id alone;
            // each map keeps 16 entries and hands evicted counters to recordDroppedSummary.
            if (generation >= 0L) {
                LinkedHashMap byKey = plugin.countersByKey;
                StrokeKey key = new StrokeKey(strokeId, generation);
                Object value = byKey.get(key);
                if (value == null) {
                    value = new StrokeCounters();
                    byKey.put(key, value);
                }
                while (byKey.size() > 16) {
                    plugin.recordDroppedSummary((StrokeCounters) byKey.remove(kotlin.collections.CollectionsKt.first(byKey.keySet())));
                }
                counters = (StrokeCounters) value;
            } else {
                LinkedHashMap byId = plugin.countersById;
                Long boxedId = strokeId;
                Object value = byId.get(boxedId);
                if (value == null) {
                    value = new StrokeCounters();
                    byId.put(boxedId, value);
                }
                while (byId.size() > 16) {
                    plugin.recordDroppedSummary((StrokeCounters) byId.remove(kotlin.collections.CollectionsKt.first(byId.keySet())));
                }
                counters = (StrokeCounters) value;
            }
            // The counters are marked finished while holding the host's strokeLock, which guards
            // both counter maps.
            counters.finished = true;
        }

        // Drain pending frame outside lock
        PendingPreview pendingFrame = plugin.pendingFrame;
        // A pending frame of this stroke is processed now; when the generation is known it must
        // match as well.
        if (pendingFrame != null
                && pendingFrame.strokeId == strokeId
                && (generation < 0L || pendingFrame.generation == generation)) {
            plugin.pendingFrame = null;
            plugin.processFrame(pendingFrame);
        }

        // Collect the stroke's prediction counters
        StrokeSession buffer = (StrokeSession) ((LinkedHashMap) this.predictionStore.third).remove(Long.valueOf(strokeId));
        Map summary;
        if (buffer == null) {
            summary = kotlin.collections.MapsKt.emptyMap();
        } else {
            RingBufferStats buf1 = buffer.pointBuffer1;
            RingBufferStats buf2 = buffer.pointBuffer2;
            RingBufferStats buf3 = buffer.pointBuffer3;
            RingBufferStats buf4 = buffer.pointBuffer4;
            RingBufferStats buf5 = buffer.pointBuffer5;
            kotlin.collections.ArrayDeque points = buffer.timer;

            // A given event is recorded into the predictor before the predictor is reset below.
            if (event != null) {
                RealPointPredictor predictor = buffer.geometry;
                if (predictor != null) {
                    predictor.record(event);
                }
            }

            // Points still queued at the end count as unresolved.
            buffer.lastDrawTime += (long) points.size();
            points.clear();
            buffer.pointerState = null;

            RealPointPredictor predictor = buffer.geometry;
            if (predictor != null) {
                predictor.disabled = false;
                predictor.lastEventTime = null;
            }

            // Accepted must equal resolved plus unresolved. Example: 10 accepted, 7 resolved and 3
            // unresolved pass; 10, 6 and 3 log a mismatch and raise the mismatch counter.
            if (buffer.startTime != buffer.lastSampleTime + buffer.lastDrawTime) {
                buffer.lastFlushTime += 1L;

                kotlin.Pair[] p = new kotlin.Pair[]{
                    new kotlin.Pair("strokeId", strokeId),
                    new kotlin.Pair("acceptedSamples", buffer.startTime),
                    new kotlin.Pair("resolvedSamples", buffer.lastSampleTime),
                    new kotlin.Pair("unresolvedAtTerminal", buffer.lastDrawTime)
                };
                AppLogger.warnDefaults(
                        "nativeStrokePredict: accounting mismatch", kotlin.collections.MapsKt.mapOf(p), null, 12);
            }

            kotlin.Pair[] entries = new kotlin.Pair[]{
                new kotlin.Pair("meshPredictionEligibleStrokes", Long.valueOf(buffer.isActive ? 1L : 0L)),
                new kotlin.Pair("meshPredictionActiveStrokes", Long.valueOf(buffer.isCanceled ? 1L : 0L)),
                new kotlin.Pair("meshPredictionTerminalHandledStrokes", Long.valueOf(buffer.isCanceled ? 1L : 0L)),
                new kotlin.Pair("meshPredictionAcceptedSampleCount", buffer.startTime),
                new kotlin.Pair("meshPredictionInvalidCandidateDropCount", buffer.lastTime),
                new kotlin.Pair("meshPredictionReleaseDropCount", buffer.firstTime),
                new kotlin.Pair("meshPredictionDiagnosticOverflowViolationCount", buffer.lastUpdateTime),
                new kotlin.Pair("meshPredictionAccountingMismatchCount", buffer.lastFlushTime),
                new kotlin.Pair("meshPredictionHorizonMsP50", buf1.percentile(50)),
                new kotlin.Pair("meshPredictionHorizonMsP90", buf1.percentile(90)),
                new kotlin.Pair("meshPredictionTailDistancePxP50", buf2.percentile(50)),
                new kotlin.Pair("meshPredictionTailDistancePxP90", buf2.percentile(90)),
                new kotlin.Pair("meshPredictionTailDistancePxMax", buf2.maxValue),
                new kotlin.Pair("meshPredictionResolvedSampleCount", buffer.lastSampleTime),
                new kotlin.Pair("meshPredictionPositionErrorPxP50", buf3.percentile(50)),
                new kotlin.Pair("meshPredictionPositionErrorPxP90", buf3.percentile(90)),
                new kotlin.Pair("meshPredictionPositionErrorPxMax", buf3.maxValue),
                new kotlin.Pair("meshPredictionDirectionErrorDegP90", buf4.percentile(90)),
                new kotlin.Pair("meshPredictionDirectionErrorDegMax", buf4.maxValue),
                new kotlin.Pair("meshPredictionNormalizedPressureErrorP50", buf5.percentile(50)),
                new kotlin.Pair("meshPredictionNormalizedPressureErrorP90", buf5.percentile(90)),
                new kotlin.Pair("meshPredictionNormalizedPressureErrorMax", buf5.maxValue),
                new kotlin.Pair("meshPredictionUnresolvedAtTerminalCount", buffer.lastDrawTime)
            };
            summary = kotlin.collections.MapsKt.mapOf(entries);
        }

        // Counters are reported only for strokes that were eligible for or had prediction; the
        // empty summary of a stroke without stats is never reported.
        if (kotlin.jvm.internal.Intrinsics.areEqual(summary.get("meshPredictionEligibleStrokes"), one)
                || kotlin.jvm.internal.Intrinsics.areEqual(summary.get("meshPredictionActiveStrokes"), one)) {
            this.diagnosticsReporter.invoke("nativeStrokePredict: stroke counters", summary);
        }
    }

    // ── Helper methods ──

    public final void queueCancelReceipt(long strokeId) {
        NativeSession session = this.nativeSessions.get(strokeId);
        StrokeBuffer stroke = this.strokeStates.get(strokeId);
        long throughSeq = stroke != null ? stroke.lastFlushed : -1L;
        // With no session the receipt is marked acknowledged; otherwise it says whether Flutter
        // saw an accepted receipt, and -1 stands for a buffer that is already gone.
        boolean ack = session == null || session.receiptSent;
        this.putReceipt(strokeId, new NativeTerminalReconcileResult(
                StrokeFinishKind.CANCEL, throughSeq, ack));
    }

    public final void putReceipt(long strokeId, NativeTerminalReconcileResult receipt) {
        this.finishReceipts.put(strokeId, receipt);
        // The first key is the oldest; putting an id that is already present keeps its original
        // position.
        while (this.finishReceipts.size() > 16) {
            LinkedHashMap<Long, NativeTerminalReconcileResult> removeFrom = this.finishReceipts;
            Set keys = removeFrom.keySet();
            removeFrom.remove(kotlin.collections.CollectionsKt.first(keys));
        }
    }

    public final void removeRetiredPredictions(List strokeIds) {
        PreviewJob primary = this.primaryPrediction;
        // Each slot whose job belongs to one of the given ids is cleared without being settled;
        // empty slots are left alone.
        if (kotlin.collections.CollectionsKt.contains(strokeIds, primary != null ? Long.valueOf(primary.androidStrokeId) : null)) {
            this.primaryPrediction = null;
        }
        PreviewJob secondary = this.secondaryPrediction;
        if (kotlin.collections.CollectionsKt.contains(strokeIds, secondary != null ? Long.valueOf(secondary.androidStrokeId) : null)) {
            this.secondaryPrediction = null;
        }
        PreviewJob queued = this.queuedPrediction;
        if (kotlin.collections.CollectionsKt.contains(strokeIds, queued != null ? Long.valueOf(queued.androidStrokeId) : null)) {
            this.queuedPrediction = null;
        }
    }

    public final void fallbackStalePredictions() {
        PreviewJob[] allJobs = new PreviewJob[]{
            this.primaryPrediction, this.secondaryPrediction, this.queuedPrediction
        };
        List<PreviewJob> jobs = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PreviewJob job = allJobs[i];
            if (job != null) {
                jobs.add(job);
            }
        }

        List<PreviewJob> stale = new ArrayList<>();
        for (PreviewJob job : jobs) {
            // Final jobs of strokes that are still live are collected; jobs of strokes no longer
            // in strokeStates are left in their slots.
            if (job.isFinal && this.strokeStates.containsKey(job.androidStrokeId)) {
                stale.add(job);
            }
        }

        // Every slot belonging to a live stroke is cleared, so non-final jobs of live strokes are
        // dropped without settling.
        this.removeRetiredPredictions(kotlin.collections.CollectionsKt.toList(
                this.strokeStates.keySet()));

        for (PreviewJob job : stale) {
            this.settlePrediction(job, PresentOutcome.FALLBACK);
        }
    }

    public final void settlePrediction(PreviewJob job, PresentOutcome outcome) {
        long strokeId = job.androidStrokeId;
        NativeSession session = this.nativeSessions.get(strokeId);
        // A job whose session is gone or now has a different token address is ignored.
        if (session == null || !kotlin.jvm.internal.Intrinsics.areEqual(session.address, job.token)) return;

        // FALLBACK clears the preview first; every outcome then goes to emitFinishReady, which
        // acts only on COMPLETE buffers.
        if (outcome == PresentOutcome.FALLBACK) {
            this.clearPredictionOutput(strokeId, "finalPreviewFallback");
        }
        this.emitFinishReady(strokeId);
    }

    public final int nativeCancel(NativeSession session) {
        Object result;
        try {
            StrokeTokenAddress address = session.address;
            result = NativeInkBridge.instance.nCancelStrokeWithToken(
                    address.tokenId, address.documentSessionEpoch, address.generation);
        } catch (Throwable e) {
            result = new kotlin.Result.Failure(e);
        }
        // A thrown call maps to Integer.MIN_VALUE, so callers, which treat any nonzero result as
        // failure, see it as a failed cancel.
        Integer failed = Integer.MIN_VALUE;
        return ((Number) (result instanceof kotlin.Result.Failure ? failed : result)).intValue();
    }

    // ── Stroke cancellation ──

    public final void onShapeRecognized(long strokeId) {
        // Ignored for ids known to neither map, so late or repeated calls do nothing.
        if (!this.strokeStates.containsKey(strokeId) && !this.nativeSessions.containsKey(strokeId)) return;

        this.finishStrokeAccounting(strokeId, null);
        // The stroke's jobs, including a running primary, are dropped first so retireStroke goes
        // straight to onStrokeEnd.
        this.removeRetiredPredictions(kotlin.collections.CollectionsKt.listOf(strokeId));
        StrokeBuffer stroke = this.strokeStates.get(strokeId);
        if (stroke != null) stroke.cancel();

        this.clearPredictionOutput(strokeId, "shapeRecognized");
        // No native cancel is issued; the stroke is closed and retired with a CANCEL receipt.
        this.eventSink.closeStroke(strokeId, "shapeRecognized");
        this.queueCancelReceipt(strokeId);
        this.retireStroke(strokeId);
        this.frameRequester.requestFrame();
    }

    public final void onFlutterCancel(long strokeId) {
        // Accounting runs even for unknown ids, which records them in recentEvents.
        this.finishStrokeAccounting(strokeId, null);
        NativeSession session = this.nativeSessions.get(strokeId);
        // A failed native cancel leaves the stroke failed but not retired.
        if (session != null && session.bound && this.nativeCancel(session) != 0) {
            this.failStroke(strokeId, "flutterCancel:cancelFailed", true);
            return;
        }
        StrokeBuffer stroke = this.strokeStates.get(strokeId);
        if (stroke != null) stroke.cancel();

        // Unlike the other cancel paths, no closeStroke is sent here.
        this.clearPredictionOutput(strokeId, "flutterCancel");
        this.queueCancelReceipt(strokeId);
        this.retireStroke(strokeId);
        this.frameRequester.requestFrame();
    }
}
