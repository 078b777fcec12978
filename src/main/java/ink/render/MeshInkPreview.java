/*
 * Turns native mesh payloads for ink strokes into preview draws on a stroke backend, and gathers
 * per-stroke counters into one log summary when each stroke ends. submitMeshFrame decodes a
 * payload with decodeMeshFrame, queues it, and drains the queue through processFrame. processFrame
 * begins strokes on the router (GL front buffer or canvas, falling back to canvas), rejects stale
 * generations and out-of-order revisions, and paints frames. releaseStroke stores a stroke's
 * summary under stateLock and asks the router to finish it; onStrokeEnd marks the summary
 * terminal, and takeSnapshot hands it to logStrokeCounters at most once, guarded by the counters'
 * released flag. cancelAll, clearAll and endPreview tear strokes down, resolve pending final
 * results with FALLBACK and report begun strokes through onStrokeRelease.
 */
package ink.render;

import android.os.Build;

import app.asr.BoundSupplier;
import app.asr.LazyValueSupplier;
import kotlin.collections.builders.MapBuilder;
import app.callbacks.ReleaseCallback;
import app.canvas.ActivityCallback;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import app.coroutines.ThreadedLambda;
import app.cydelia.CydeLiaHandler;
import app.log.AppLogger;
import app.stats.StatisticsHelper;
import kotlin.text.StringsKt;
import kotlin.Pair;
import app.webbridge.WebBridgeHandler;
import window.DispatchFunction;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MeshInkPreview {

  /** Cancel reasons that are logged as a plain cancel instead of a render failure. */
  public static final Set QUIET_CANCEL_REASONS = SetsKt.setOf(new String[]{"terminalReconcile", "shapeRecognized",
      "documentSessionInvalidated", "multiTouch", "flutterCancel", "motionCancel", "flagCanceled",
      "finalPreviewFallback"});

  /**
   * Holds the StrokeBackendRouter; every use in this class casts its bound value back to
   * StrokeBackendRouter.
   */
  public final BoundSupplier pipeline;
  /**
   * Called with the cancel reason only by cancelAll, and only when notifications were asked for
   * and at least one canceled stroke was still unfinished.
   */
  public final ChannelHandler onCancel;
  public final HandlerHolder settings;
  /**
   * Yields a Boolean that must be true, together with device policy support, for a new stroke to
   * ask for the GL front buffer.
   */
  public final Function0 frontBufferSupplier;
  /**
   * Consulted only when the GL front buffer was asked for; a false value forces the canvas
   * backend.
   */
  public final Function0 derivativesSupplier;
  /**
   * Always set to true by the constructor; it still takes part in backend choice and is reported
   * in every stroke summary.
   */
  public final boolean surfaceModeSupported;
  public final boolean derivativesSupported;
  /**
   * Yields the AutoGlPolicy whose isSupported result gates the GL front buffer.
   */
  public final Function0 deviceSupplier;

  public final PointerType traceLog;

  /**
   * Called with stroke id and generation by notifyFinished, and only for strokes whose begin on
   * the backend succeeded.
   */
  public final Function2 onStrokeRelease;

  /**
   * Strokes that moved to FINISHING while they still had a frame to finish, parked here when a new
   * stroke took over activeStroke; the active stroke is normally not in this map.
   */
  public final LinkedHashMap<Long, StrokeContext> strokesById = new LinkedHashMap<>();
  /**
   * Guards countersByKey, countersById and the counter increments done while frames are processed.
   */
  public final Object strokeLock = new Object();
  /**
   * Counters per stroke generation in insertion order, so eviction in getCounters drops the
   * oldest; kept at no more than 16 entries.
   */
  public final LinkedHashMap<StrokeKey, StrokeCounters> countersByKey = new LinkedHashMap<>();
  /**
   * Counters keyed by stroke id alone; getCounters moves an entry into countersByKey the first
   * time a generation is asked for, and onStrokeEnd takes from here for negative generations.
   */
  public final LinkedHashMap<Long, StrokeCounters> countersById = new LinkedHashMap<>();
  public final Object stateLock = new Object();
  /**
   * Summaries waiting until both releaseStroke (summary) and onStrokeEnd (terminal flag) have
   * contributed; guarded by stateLock and capped at 16.
   */
  public final LinkedHashMap<StrokeKey, PendingStrokeState> strokeStates = new LinkedHashMap<>();
  /**
   * Running total, across all strokes, of summaries lost to eviction or dropped without logging;
   * included in every logged summary.
   */
  public final AtomicLong summaryDroppedCount = new AtomicLong();
  public StrokeContext activeStroke;
  /**
   * At most one frame waits here during a drain; a newer submit replaces it and resolves the
   * replaced final result as FALLBACK.
   */
  public PendingPreview queuedFrame;
  /**
   * Cleared by cancelAll and clearAll, which resolve its final result as FALLBACK first.
   */
  public PendingPreview pendingFrame;
  /**
   * True while submitMeshFrame's drain loop runs, so a re-entrant submit only sets queuedFrame and
   * returns.
   */
  public boolean draining;
  /**
   * Counts successful live paints on the GL front buffer across all strokes; once above zero, each
   * later GL paint triggers the once-keyed trace.
   */
  public int glFrameCount;
  public final PointerType traceLock = new PointerType();

  public MeshInkPreview(ActivityCallback lazyContext, ActivityCallback lazyPipeline, ChannelHandler onCancel, CydeLiaHandler onStrokeRelease, DispatchFunction frontBufferSupplier, DispatchFunction derivativesSupplier, boolean derivativesSupported, ActivityCallback deviceSupplier) {
    // The router gets the pipeline provider and a lazy context; settings come from a shared lazy
    // value rather than from a parameter.
    StrokeBackendRouter router = new StrokeBackendRouter(lazyPipeline, new LazyValueSupplier(7, lazyContext));
    this.pipeline = new BoundSupplier(10, router);
    this.settings = (HandlerHolder) CacheHolder.lazyValue.getValue();
    this.onCancel = onCancel;
    this.frontBufferSupplier = frontBufferSupplier;
    this.derivativesSupplier = derivativesSupplier;
    this.surfaceModeSupported = true;
    this.derivativesSupported = derivativesSupported;
    this.deviceSupplier = deviceSupplier;
    this.traceLog = PointerType.INSTANCE;
    this.onStrokeRelease = onStrokeRelease;
  }

  /** Decodes a native mesh payload and queues it; frames arriving while one is drawn are drained in order. */
  public final void submitMeshFrame(long strokeId, long generation, long revision, byte[] meshData, boolean isFinal, NativeMeshDisplayTransform displayTransform, ThreadedLambda onDone) {
    // Only final frames carry a result reference; it wraps onDone and is completed with a
    // PresentOutcome, FALLBACK on every early exit in this method and in processFrame.
    WebBridgeHandler resultRef;
    if (isFinal) {
      resultRef = new WebBridgeHandler();
      resultRef.delegate = onDone;
    } else {
      resultRef = null;
    }
    TriangleMesh mesh = decodeMeshFrame(meshData);
    if (mesh == null) {
      // For a payload that failed to decode, the first little-endian int is read as a status, and
      // payloads shorter than 4 bytes get -1. A valid payload must start with 0, so for example
      // bytes 05 00 00 00 give status 5.
      int statusCode = (meshData.length < 4)
          ? -1
          : ByteBuffer.wrap(meshData, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
      StrokeContext ctx = this.activeStroke;
      // The empty-payload count is only charged to the active stroke when both stroke id and
      // generation match this frame.
      if (ctx == null || ctx.strokeId != strokeId || ctx.generation != generation) {
        ctx = null;
      }
      // Status 5 is only counted on the stroke; every other status is logged as a decode failure.
      if (statusCode == 5) {
        if (ctx != null) {
          ctx.emptyStrokePayloadCount += 1;
        }
      } else {
        PointerType pointerType = this.traceLog;
        Map map = Collections.singletonMap("status", statusCode);
        pointerType.getClass();
        AppLogger.error("nativeMeshInk: preview decode failed", map, null, 12);
      }
      if (resultRef != null) {
        resultRef.completeWith(PresentOutcome.FALLBACK);
      }
      return;
    }
    // mesh.indexed is header flag bit 0, used throughout as the predicted-tail marker.
    boolean hasPredictedTail = mesh.indexed;
    PendingPreview pending = new PendingPreview(
        strokeId, generation, revision, mesh, hasPredictedTail, isFinal, displayTransform, resultRef
    );
    if (!isFinal && hasPredictedTail) {
      synchronized (this.traceLock) {}
    }
    // Replacing the queued frame resolves its final result as FALLBACK, so its onDone callback is
    // still completed although it will never be drawn.
    PendingPreview prev = this.queuedFrame;
    if (prev != null && prev.finalResolution != null) {
      prev.finalResolution.completeWith(PresentOutcome.FALLBACK);
    }
    this.queuedFrame = pending;
    // A re-entrant call only leaves its frame in queuedFrame; the outer loop picks it up after the
    // current frame. Example: while A is processed, submits of B then C arrive; B is resolved
    // FALLBACK when C replaces it, and the loop processes C next.
    if (!this.draining) {
      this.draining = true;
      try {
        PendingPreview frame = pending;
        while (frame != null) {
          this.queuedFrame = null;
          processFrame(frame);
          frame = this.queuedFrame;
        }
      } finally {
        // Resetting in finally keeps later submits draining even if processFrame throws.
        this.draining = false;
      }
    }
  }

  public final void onStrokeEnd(long strokeId, long generation) {
    // A negative generation only drops the stroke-id counters, counting them as a dropped summary
    // without logging anything.
    if (generation < 0) {
      StrokeCounters legacyCounters;
      synchronized (this.strokeLock) {
        legacyCounters = this.countersById.remove(strokeId);
      }
      if (legacyCounters == null) {
        return;
      }
      synchronized (this.stateLock) {
        // Removes any summary state filed under this id and negative generation.
        this.strokeStates.remove(new StrokeKey(strokeId, generation));
      }
      recordDroppedSummary(legacyCounters);
      return;
    }
    StrokeKey key = new StrokeKey(strokeId, generation);
    StrokeCounters counters;
    // Both counter maps are cleared for this stroke; when both held counters, the generation-keyed
    // ones are used.
    synchronized (this.strokeLock) {
      counters = this.countersById.remove(strokeId);
      StrokeCounters generationCounters = this.countersByKey.remove(key);
      if (generationCounters != null) {
        counters = generationCounters;
      }
    }
    if (counters == null) {
      return;
    }
    // The context is released here only if it still belongs to this generation; releaseStroke does
    // nothing on a repeat call.
    StrokeContext ctx = findStroke(strokeId);
    if (ctx != null) {
      if (ctx.generation != generation) {
        ctx = null;
      }
      if (ctx != null) {
        releaseStroke(ctx);
      }
    }
    // Counters already claimed by a logged or dropped summary mean nothing is left to record.
    if (counters.released.get()) {
      return;
    }
    ReadyStrokeSummary ready;
    synchronized (this.stateLock) {
      PendingStrokeState strokeState = getStrokeState(key);
      strokeState.terminal = true;
      strokeState.meshState = counters;
      // When no summary was stored by releaseStroke, a canvas summary with zero counts and default
      // timings is filled in so the terminal state can still be logged; if a summary exists
      // without timings, takeSnapshot returns null and the state stays pending.
      if (strokeState.summary == null) {
        RenderTarget renderBackend = RenderTarget.CANVAS;
        strokeState.summary = new StrokeSummary(
          renderBackend,
          0,
          0,
          null,
          renderBackend,
          0L
        );
        strokeState.request = new FrameTimings(-1, 0L);
      }
      // The snapshot is taken under stateLock, while logging happens after the lock is released.
      ready = takeSnapshot(key);
    }
    if (ready != null) {
      logStrokeCounters(ready);
    }
  }

  public final void recordDroppedSummary(StrokeCounters counters) {
    // Null counters (an evicted state with no mesh state) always count; otherwise only the first
    // claim counts, so a summary already logged or dropped is not counted twice.
    if (counters == null) {
      this.summaryDroppedCount.incrementAndGet();
      return;
    }
    if (counters.released.compareAndSet(false, true)) {
      this.summaryDroppedCount.incrementAndGet();
    }
  }

  /** Returns the pending summary state for the key, evicting the oldest entries beyond 16. */
  public final PendingStrokeState getStrokeState(StrokeKey key) {
    // Callers hold stateLock. Eviction follows insertion order: inserting a 17th distinct key
    // removes the first-inserted key and claims its counters as dropped; the new entry is last, so
    // it is never the one removed.
    PendingStrokeState pendingState = this.strokeStates.get(key);
    if (pendingState == null) {
      pendingState = new PendingStrokeState();
      this.strokeStates.put(key, pendingState);
    }
    while (this.strokeStates.size() > 16) {
      Set<StrokeKey> keys = this.strokeStates.keySet();
      keys.getClass();
      PendingStrokeState evicted =
          this.strokeStates.remove(CollectionsKt.first(keys));
      recordDroppedSummary(evicted == null ? null : evicted.meshState);
    }
    return pendingState;
  }

  /** Removes and returns the summary once it is terminal and complete; claims it so it is logged only once. */
  public final ReadyStrokeSummary takeSnapshot(StrokeKey key) {
    PendingStrokeState strokeState = this.strokeStates.get(key);
    // A snapshot needs the terminal flag, a stored summary, render timings and counters that this
    // call manages to claim; any missing piece leaves the state in place.
    if (strokeState == null || !strokeState.terminal) {
      return null;
    }
    StrokeSummary summary = strokeState.summary;
    if (summary == null) {
      return null;
    }
    FrameTimings renderCounters = strokeState.request;
    if (renderCounters == null) {
      return null;
    }
    StrokeCounters meshState = strokeState.meshState;
    // compareAndSet makes the claim exclusive: if eviction or another call already set released,
    // this summary is never logged.
    if (meshState == null || !meshState.released.compareAndSet(false, true)) {
      return null;
    }
    this.strokeStates.remove(key);
    // Counter values are read at claim time and merged with the stored summary fields into one
    // complete StrokeSummary.
    long predictedTailFrameCount = meshState.predictedTailFrames.get();
    long retainedPredictedSkipCount = meshState.retainedPredictedSkips.get();
    long finalPredictedTailViolationCount = meshState.finalViolations.get();
    long meshPredictionPostTerminalRejectedFrameCount =
        meshState.postTerminalRejected.get();
    long meshPredictionPostTerminalDisplayViolationCount =
        meshState.postTerminalDisplay.get();
    long meshPredictionStaleGenerationDropCount = meshState.staleGeneration.get();
    return new ReadyStrokeSummary(key, new StrokeSummary(
        summary.backend,
        summary.vertexCount,
        summary.indexCount,
        summary.fallbackReason,
        summary.requestedBackend,
        summary.emptyStrokePayloadCount,
        predictedTailFrameCount,
        retainedPredictedSkipCount,
        finalPredictedTailViolationCount,
        meshPredictionPostTerminalRejectedFrameCount,
        meshPredictionPostTerminalDisplayViolationCount,
        meshPredictionStaleGenerationDropCount
    ), renderCounters);
  }

  public final void logStrokeCounters(ReadyStrokeSummary ready) {
    // Builds one info record per stroke from the summary, the render timings, device facts and the
    // global dropped count.
    Pair<String, Object> pair2Str = new Pair<>("strokeId", ready.key.strokeId);
    Pair<String, Object> pair2Str1 = new Pair<>("generation", ready.key.generation);
    Pair<String, Object> pair1Str0 = new Pair<>("backend", ready.summary.backend.wireValue);
    Pair<String, Object> pair2Str2 = new Pair<>("vertexCount", ready.summary.vertexCount);
    Pair<String, Object> pair2Str3 = new Pair<>("indexCount", ready.summary.indexCount);
    Pair<String, Object> pair2Str4 = new Pair<>("uploadUs", ready.renderCounters.uploadUs);
    Pair<String, Object> pair2Str5 = new Pair<>("drawUs", ready.renderCounters.drawUs);
    Pair<String, Object> pair1Str1 = new Pair<>("fallbackReason", ready.summary.fallbackReason);
    Pair<String, Object> pair2Str6 = new Pair<>("emptyStrokePayloadCount", ready.summary.emptyStrokePayloadCount);
    Pair<String, Object> pair2Str7 = new Pair<>("retainedMeshCount", ready.renderCounters.retainedMeshCount);
    Pair<String, Object> pair2Str8 = new Pair<>("clearLatencyFrames", ready.renderCounters.clearLatencyFrames);
    Pair<String, Object> pair2Str9 = new Pair<>("managedClearDeferredCount", ready.renderCounters.managedClearDeferredCount);
    Pair<String, Object> pair2Str10 = new Pair<>("renderFailureCount", ready.renderCounters.renderFailureCount);
    Pair<String, Object> pair1Str2 = new Pair<>("requestedBackend", ready.summary.requestedBackend.wireValue);
    Pair<String, Object> pair2Str11 = new Pair<>("apiLevel", Build.VERSION.SDK_INT);
    Pair<String, Object> pair2Str12 = new Pair<>("surfaceModeSupported", this.surfaceModeSupported);
    Pair<String, Object> pair2Str13 = new Pair<>("derivativesSupported", this.derivativesSupported);
    Pair<String, Object> pair2Str14 = new Pair<>("meshUpdateCount", ready.renderCounters.meshUpdateCount);
    Pair<String, Object> pair2Str15 = new Pair<>("frontDrawScheduledCount", ready.renderCounters.frontDrawScheduledCount);
    Pair<String, Object> pair2Str16 = new Pair<>("frontDrawCompletedCount", ready.renderCounters.frontDrawCompletedCount);
    Pair<String, Object> pair2Str17 = new Pair<>("offscreenRenderCount", ready.renderCounters.offscreenRenderCount);
    Pair<String, Object> pair2Str18 = new Pair<>("frontCopyCount", ready.renderCounters.frontCopyCount);
    Pair<String, Object> pair2Str19 = new Pair<>("frontCopyPixelCount", ready.renderCounters.frontCopyPixelCount);
    Pair<String, Object> pair2Str20 = new Pair<>("frontPresentSkippedCount", ready.renderCounters.frontPresentSkippedCount);
    Pair<String, Object> pair2Str21 = new Pair<>("frontVisibleClearCount", ready.renderCounters.frontVisibleClearCount);
    Pair<String, Object> pair2Str22 = new Pair<>("compositorResizeCount", ready.renderCounters.compositorResizeCount);
    Pair<String, Object> pair2Str23 = new Pair<>("compositorRetryableFailureCount", ready.renderCounters.compositorRetryableFailureCount);
    Pair<String, Object> pair2Str24 = new Pair<>("compositorFatalFailureCount", ready.renderCounters.compositorFatalFailureCount);
    Pair<String, Object> pair2Str25 = new Pair<>("maxFrontCopyCoveragePpm", ready.renderCounters.maxFrontCopyCoveragePpm);
    Pair<String, Object> pair2Str26 = new Pair<>("offscreenRenderCpuUs", ready.renderCounters.offscreenRenderCpuUs);
    Pair<String, Object> pair2Str27 = new Pair<>("frontCopyCpuUs", ready.renderCounters.frontCopyCpuUs);
    Pair<String, Object> pair2Str28 = new Pair<>("frontCopyCpuP95Us", ready.renderCounters.frontCopyCpuP95Us);
    Pair<String, Object> pair2Str29 = new Pair<>("frontPresentationCpuP95Us", ready.renderCounters.frontPresentationCpuP95Us);
    Pair<String, Object> pair2Str30 = new Pair<>("fallbackHideRenderCompleteMaxUs", ready.renderCounters.fallbackHideRenderCompleteMaxUs);
    Pair<String, Object> pair2Str31 = new Pair<>("offscreenGpuUs", ready.renderCounters.offscreenGpuUs);
    Pair<String, Object> pair2Str32 = new Pair<>("offscreenGpuP95Us", ready.renderCounters.offscreenGpuP95Us);
    Pair<String, Object> pair2Str33 = new Pair<>("offscreenGpuSampleCount", ready.renderCounters.offscreenGpuSampleCount);
    Pair<String, Object> pair2Str34 = new Pair<>("frontCopyGpuUs", ready.renderCounters.frontCopyGpuUs);
    Pair<String, Object> pair2Str35 = new Pair<>("frontCopyGpuP95Us", ready.renderCounters.frontCopyGpuP95Us);
    Pair<String, Object> pair2Str36 = new Pair<>("frontCopyGpuSampleCount", ready.renderCounters.frontCopyGpuSampleCount);
    Pair<String, Object> pair2Str37 = new Pair<>("androidxParamQueueClearCount", ready.renderCounters.androidxParamQueueClearCount);
    Pair<String, Object> pair2Str38 = new Pair<>("handoffBridgeStrokeCount", ready.renderCounters.handoffBridgeStrokeCount);
    Pair<String, Object> pair2Str39 = new Pair<>("coalescedUpdateCount", ready.renderCounters.coalescedUpdateCount);
    Pair<String, Object> pair2Str40 = new Pair<>("droppedInvalidatedUpdateCount", ready.renderCounters.droppedInvalidatedUpdateCount);
    Pair<String, Object> pair2Str41 = new Pair<>("followUpDrawCount", ready.renderCounters.followUpDrawCount);
    Pair<String, Object> pair2Str42 = new Pair<>("staleCallbackCount", ready.renderCounters.staleCallbackCount);
    Pair<String, Object> pair2Str43 = new Pair<>("retainedHandoffScheduledCount", ready.renderCounters.retainedHandoffScheduledCount);
    Pair<String, Object> pair2Str44 = new Pair<>("retainedHandoffCompletedCount", ready.renderCounters.retainedHandoffCompletedCount);
    Pair<String, Object> pair2Str45 = new Pair<>("retainedHandoffCoalescedCount", ready.renderCounters.retainedHandoffCoalescedCount);
    Pair<String, Object> pair2Str46 = new Pair<>("retainedHandoffMismatchCount", ready.renderCounters.retainedHandoffMismatchCount);
    Pair<String, Object> pair2Str47 = new Pair<>("maxRevisionLag", ready.renderCounters.maxRevisionLag);
    Pair<String, Object> pair2Str48 = new Pair<>("maxSnapshotAgeMs", ready.renderCounters.maxSnapshotAgeMs);
    Pair<String, Object> pair2Str49 = new Pair<>("finalRevision", ready.renderCounters.finalRevision);
    Pair<String, Object> pair2Str50 = new Pair<>("retainedRevision", ready.renderCounters.retainedRevision);
    Pair<String, Object> pair2Str51 = new Pair<>("pendingInvariantViolationCount", ready.renderCounters.pendingInvariantViolationCount);
    // This is the total across all strokes since construction, not a per-stroke figure.
    Pair<String, Object> pair2Str52 = new Pair<>("summaryDroppedCount", this.summaryDroppedCount.get());
    Pair<String, Object> pair2Str53 = new Pair<>("predictedTailFrameCount", ready.summary.predictedTailFrameCount);
    Pair<String, Object> pair2Str54 = new Pair<>("retainedPredictedSkipCount", ready.summary.retainedPredictedSkipCount);
    Pair<String, Object> pair2Str55 = new Pair<>("finalPredictedTailViolationCount", ready.summary.finalPredictedTailViolationCount);
    Pair<String, Object> pair2Str56 = new Pair<>("meshPredictionPostTerminalRejectedFrameCount", ready.summary.meshPredictionPostTerminalRejectedFrameCount);
    Pair<String, Object> pair2Str57 = new Pair<>("meshPredictionPostTerminalDisplayViolationCount", ready.summary.meshPredictionPostTerminalDisplayViolationCount);
    Pair<String, Object> pair2Str58 = new Pair<>("meshPredictionStaleGenerationDropCount", ready.summary.meshPredictionStaleGenerationDropCount);

    // Kotlin's mapOf keeps the given order, so fields are logged in the order listed.
    Map map = MapsKt.mapOf(new Pair[]{
        pair2Str, pair2Str1, pair1Str0, pair2Str2, pair2Str3, pair2Str4, pair2Str5, pair1Str1, pair2Str6, pair2Str7,
        pair2Str8, pair2Str9, pair2Str10, pair1Str2, pair2Str11, pair2Str12, pair2Str13, pair2Str14, pair2Str15,
        pair2Str16, pair2Str17, pair2Str18, pair2Str19, pair2Str20, pair2Str21, pair2Str22, pair2Str23, pair2Str24,
        pair2Str25, pair2Str26, pair2Str27, pair2Str28, pair2Str29, pair2Str30, pair2Str31, pair2Str32, pair2Str33,
        pair2Str34, pair2Str35, pair2Str36, pair2Str37, pair2Str38, pair2Str39, pair2Str40, pair2Str41, pair2Str42,
        pair2Str43, pair2Str44, pair2Str45, pair2Str46, pair2Str47, pair2Str48, pair2Str49, pair2Str50, pair2Str51,
        pair2Str52, pair2Str53, pair2Str54, pair2Str55, pair2Str56, pair2Str57, pair2Str58
    });

    this.traceLog.getClass();
    AppLogger.info("nativeMeshInk: stroke counters", map, 4);
  }

  /** Cancels every tracked stroke and disposes the backend without reporting a cancel. */
  public final void clearAll() {
    // The active stroke is listed first, then parked strokes, skipping the active one so it is not
    // handled twice.
    List toNotify = CollectionsKt.createListBuilder(10);
    StrokeContext tmpAddSkipped = this.activeStroke;
    if (tmpAddSkipped != null) {
      toNotify.add(tmpAddSkipped);
    }

    Collection<StrokeContext> strokesValues = this.strokesById.values();
    strokesValues.getClass();
    Iterator<StrokeContext> iterator = strokesValues.iterator();

    ArrayList<StrokeContext> filtered = new ArrayList<>();
    while (iterator.hasNext()) {
      StrokeContext element = iterator.next();
      if (element != this.activeStroke) {
        filtered.add(element);
      }
    }

    toNotify.addAll(filtered);
    toNotify = CollectionsKt.build(toNotify);

    // Tracking is cleared before results are resolved and strokes released.
    this.activeStroke = null;
    this.strokesById.clear();

    if (this.queuedFrame != null && this.queuedFrame.finalResolution != null) {
      this.queuedFrame.finalResolution.completeWith(PresentOutcome.FALLBACK);
    }
    this.queuedFrame = null;
    if (this.pendingFrame != null && this.pendingFrame.finalResolution != null) {
      this.pendingFrame.finalResolution.completeWith(PresentOutcome.FALLBACK);
    }
    this.pendingFrame = null;

    // Each stroke's pending final result is resolved FALLBACK, then it is marked CANCELED and
    // released, which stores its summary and asks the backend to finish it.
    for (Object item : toNotify) {
      StrokeContext stroke = (StrokeContext) item;
      if (stroke.pendingFinalResolution != null) {
        stroke.pendingFinalResolution.completeWith(PresentOutcome.FALLBACK);
      }
      stroke.pendingFinalResolution = null;
      stroke.phase = RequestState.CANCELED;
      releaseStroke(stroke);
    }

    ((StrokeBackendRouter) this.pipeline.bound).dispose();

    // notifyFinished reports only strokes that were begun on the backend.
    for (Object item : toNotify) {
      notifyFinished((StrokeContext) item);
    }
  }

  /** Clears retained backend content when no stroke is tracked and the router is idle. */
  public final boolean clearRetainedIfIdle() {
    // Clears only when no stroke is tracked, the router is attached with no pending strokes, and
    // the provider returns a backend holding retained content; returns true only when it cleared.
    if (this.activeStroke == null && this.strokesById.isEmpty()) {
      StrokeBackendRouter router = (StrokeBackendRouter) this.pipeline.bound;
      if (router.attached && router.pendingStrokes.isEmpty()) {
        StrokeBackend backend = (StrokeBackend) router.backendProvider.invoke();
        if (backend != null && backend.hasRetainedContent()) {
          backend.clearRetained();
          return true;
        }
      }
    }
    return false;
  }

  public final void notifyFinished(StrokeContext stroke) {
    if (stroke.begun) {
      this.onStrokeRelease.invoke(stroke.strokeId, stroke.generation);
    }
  }

  /** Routes one decoded frame to its stroke, beginning a new stroke on the backend when needed. */
  public final void processFrame(PendingPreview frame) {
    StrokeContext existingStroke = this.activeStroke;

    // a frame from an older generation of the active stroke is dropped
    if (existingStroke != null && existingStroke.strokeId == frame.strokeId
        && frame.generation < existingStroke.generation) {
      // Stale predicted frames are charged to the active stroke's own counters. Example: active
      // stroke 7 at generation 3 drops a frame for stroke 7 at generation 2.
      if (frame.hasPredictedTail) {
        synchronized (this.strokeLock) {
          existingStroke.prediction.predictedTailFrames.incrementAndGet();
          existingStroke.prediction.staleGeneration.incrementAndGet();
        }
      }

      if (frame.finalResolution != null) {
        frame.finalResolution.completeWith(PresentOutcome.FALLBACK);
      }
      return;
    }
    // Counters for the frame's generation are created here even if the frame is rejected below.
    StrokeCounters counters = getCounters(frame.strokeId, frame.generation);
    if (frame.hasPredictedTail) {
      synchronized (this.strokeLock) {
        counters.predictedTailFrames.incrementAndGet();
        // A final frame must not carry a predicted tail; it is counted, logged as an invariant
        // violation and resolved FALLBACK.
        if (frame.isFinal) {
          counters.finalViolations.incrementAndGet();
        }
      }
      if (frame.isFinal) {
        PointerType pointerType = this.traceLog;
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair("reason", "finalWithPredictedTail");
        pairs[1] = new Pair("strokeId", frame.strokeId);
        Map map = MapsKt.mapOf(pairs);
        pointerType.getClass();
        AppLogger.error("nativeMeshInk: prediction invariant violation", map, null, 12);
        if (frame.finalResolution != null) {
          frame.finalResolution.completeWith(PresentOutcome.FALLBACK);
        }
        return;
      }
      // Once predictedTailSeen is set on these counters, later predicted frames are rejected and
      // counted as post-terminal.
      if (counters.predictedTailSeen) {
        synchronized (this.strokeLock) {
          counters.postTerminalRejected.incrementAndGet();
        }
        return;
      }
    }
    StrokeContext strokeContext = this.activeStroke;
    // Three cases: the same stroke and generation reuses the active context unless it is finished;
    // an id not parked in strokesById begins a new stroke; an id still parked drops the frame.
    // break beginStroke leaves the block after a successful canvas retry.
    beginStroke: {
      if (strokeContext != null && strokeContext.strokeId == frame.strokeId
          && strokeContext.generation == frame.generation) {
        if (strokeContext.phase == RequestState.CANCELED || strokeContext.phase == RequestState.COMPLETE) {
          strokeContext = null;
        }
      } else if (!this.strokesById.containsKey(frame.strokeId)) {
        // A still-running previous stroke moves to FINISHING; it is released and reported at once
        // if it never got a frame, otherwise parked in strokesById so its last frame can be
        // finished.
        StrokeContext previous = this.activeStroke;
        if (previous != null) {
          boolean active = previous.phase != RequestState.COMPLETE && previous.phase != RequestState.CANCELED;
          if (active) {
            previous.phase = RequestState.FINISHING;
            if (previous.latestFrame == null) {
              releaseStroke(previous);
              notifyFinished(previous);
            } else {
              this.strokesById.put(previous.strokeId, previous);
            }
          }
        }
        PointerType pointerType = this.traceLog;
        StrokeBackendRouter router = (StrokeBackendRouter) this.pipeline.bound;
        router.flushBackend();
        // The GL front buffer is asked for only when the device policy supports it and
        // frontBufferSupplier yields true; otherwise canvas.
        RenderTarget hintBackend = ((AutoGlPolicy) this.deviceSupplier.invoke()).isSupported()
            && ((Boolean) this.frontBufferSupplier.invoke()).booleanValue()
            ? RenderTarget.GL_FRONT_BUFFER
            : RenderTarget.CANVAS;
        long strokeId = frame.strokeId;
        long generation = frame.generation;
        TriangleMesh mesh = frame.mesh;
        float[] tint = mesh.normals;
        int argb;
        if (mesh.vertexCount != 3) {
          argb = StatisticsHelper.packArgb(tint);
        } else {
          // color mode 3 begins the stroke with an opaque color
          float[] opaqueTint = Arrays.copyOf(tint, tint.length);
          if (opaqueTint.length > 3) {
            opaqueTint[3] = 1.0F;
          }
          argb = StatisticsHelper.packArgb(opaqueTint);
        }
        NativeMeshDisplayTransform transform = frame.displayTransform;
        float matrixScale = transform.matrixScale;
        float matrixTx = transform.matrixTx;
        float matrixTy = transform.matrixTy;

        // The key exists by now, so this returns the same counters fetched above.
        StrokeCounters strokeCounters = getCounters(frame.strokeId, frame.generation);
        strokeContext = new StrokeContext(strokeId, generation, hintBackend, argb, matrixScale, matrixTx, matrixTy, strokeCounters);

        // The GL front buffer is kept only if it was asked for, derivativesSupplier yields true,
        // and both surfaceModeSupported and derivativesSupported are true. Example: asked for GL
        // with derivativesSupplier false gives canvas.
        boolean sup = hintBackend == RenderTarget.GL_FRONT_BUFFER
            && ((Boolean) this.derivativesSupplier.invoke()).booleanValue();
        RenderTarget activeBackend = hintBackend == RenderTarget.CANVAS || !sup
            || !this.surfaceModeSupported || !this.derivativesSupported
            ? RenderTarget.CANVAS
            : RenderTarget.GL_FRONT_BUFFER;
        String backendLabel = activeBackend.wireValue;
        if (activeBackend == RenderTarget.GL_FRONT_BUFFER) {
          this.traceLock.accepts("glBeginOnce");
        }
        // A false result means begin failed on the chosen backend.
        boolean b = router.drawStroke(strokeId, generation, activeBackend, argb, matrixScale, matrixTx, matrixTy);

        // A failed non-canvas begin logs the fallback and retries on canvas; if canvas was chosen
        // or the retry also fails, both begin errors are logged and the frame is dropped with a
        // FALLBACK result.
        if (!b) {
          if (activeBackend != RenderTarget.CANVAS) {
            logBackendFallback(strokeContext, activeBackend, "beginFailed", router.currentRoute(), null);
            if (router.drawStroke(strokeId, generation, RenderTarget.CANVAS, argb, matrixScale, matrixTx, matrixTy)) {
              strokeContext.activeBackend = RenderTarget.CANVAS;
              strokeContext.begun = true;
              this.activeStroke = strokeContext;
              break beginStroke;
            }
          }
          Map info1 = Collections.singletonMap("backend", backendLabel);
          pointerType.getClass();
          AppLogger.error("nativeMeshInk: overlay begin failed", info1, null, 12);
          Map info2 = Collections.singletonMap("backend", backendLabel);
          AppLogger.error("nativeMeshInk: display begin failed", info2, null, 12);
          strokeContext = null;
        } else {
          strokeContext.activeBackend = activeBackend;
          strokeContext.begun = true;
          this.activeStroke = strokeContext;
        }
      } else {
        strokeContext = null;
      }
    }
    if (strokeContext == null) {
      if (frame.finalResolution != null) {
        frame.finalResolution.completeWith(PresentOutcome.FALLBACK);
      }
      return;
    }
    // a final frame may repeat the last revision, other frames must advance it
    boolean pred;
    if (frame.isFinal) {
      pred = frame.revision < strokeContext.lastDisplayedRevision;
    } else {
      pred = frame.revision <= strokeContext.lastDisplayedRevision;
    }
    if (pred) {
      if (frame.finalResolution != null) {
        frame.finalResolution.completeWith(PresentOutcome.FALLBACK);
      }
      return;
    }

    long revision = frame.revision;
    strokeContext.lastDisplayedRevision = revision;
    // The largest vertex and index counts seen feed the stroke summary.
    strokeContext.maxVertexCount = Math.max(strokeContext.maxVertexCount, frame.mesh.vertexCount);
    strokeContext.maxIndexCount = Math.max(strokeContext.maxIndexCount, frame.mesh.indices.length);

    // The first final frame moves an ACTIVE stroke to FINISHING, which sends this and later paints
    // through the dispatchPaint path.
    if (frame.isFinal && strokeContext.phase == RequestState.ACTIVE) {
      strokeContext.phase = RequestState.FINISHING;
    }

    boolean hasPredictedTail = frame.mesh.indexed;
    NativeMeshFrame displayFrame = new NativeMeshFrame(
      strokeContext.strokeId,
      strokeContext.generation,
      revision,
      frame.mesh,
      frame.isFinal,
      hasPredictedTail
    );
    if (hasPredictedTail && strokeContext.prediction.predictedTailSeen) {
      synchronized (this.strokeLock) {
        strokeContext.prediction.postTerminalDisplay.incrementAndGet();
      }
      PointerType pointerType = this.traceLog;
      Pair[] pairs = new Pair[2];
      pairs[0] = new Pair("reason", "postTerminalDisplay");
      pairs[1] = new Pair("strokeId", strokeContext.strokeId);
      Map map = MapsKt.mapOf(pairs);
      pointerType.getClass();
      AppLogger.error("nativeMeshInk: prediction invariant violation", map, null, 12);
      if (frame.finalResolution != null) {
        frame.finalResolution.completeWith(PresentOutcome.FALLBACK);
      }
      return;
    }

    // latestFrame is recorded even when the paint below is skipped, which makes a stroke count as
    // having a frame when it is later parked.
    strokeContext.latestFrame = displayFrame;
    // A stroke keeps a single pending final result: a newer final frame resolves the older one
    // FALLBACK and takes its place with its revision.
    if (frame.isFinal) {
      if (strokeContext.pendingFinalResolution != null) {
        strokeContext.pendingFinalResolution.completeWith(PresentOutcome.FALLBACK);
      }
      strokeContext.pendingFinalResolution = frame.finalResolution;
      strokeContext.pendingFinalRevision = frame.revision;
    }

    boolean finishing = (strokeContext.phase == RequestState.ENDING
        || strokeContext.phase == RequestState.FINISHING);
    // While finishing, predicted frames are not painted and are counted as retained predicted
    // skips.
    if (finishing && hasPredictedTail) {
      synchronized (this.strokeLock) {
        strokeContext.prediction.retainedPredictedSkips.incrementAndGet();
      }
      return;
    }
    boolean ok;
    // Finishing strokes paint through dispatchPaint with a callback tagged with the current
    // handoffEpoch; after a successful non-final paint, provisionalRetained is set and passed on
    // the next dispatch.
    if (finishing) {
      boolean retained = strokeContext.provisionalRetained;
      StrokeBackendRouter router = (StrokeBackendRouter) this.pipeline.bound;
      long epoch = strokeContext.handoffEpoch;
      ok = router.dispatchPaint(displayFrame, retained, new CompletionCallback(this, strokeContext, epoch));
      if (!ok) {
        // endPreview marks the stroke CANCELED, so the second endPreview call below, with site
        // renderPreview, returns at once.
        endPreview(strokeContext, "renderFailed", false, "retainFrame");
      }
      if (ok && !frame.isFinal) {
        strokeContext.provisionalRetained = true;
      }
    } else {
      StrokeBackendRouter router = (StrokeBackendRouter) this.pipeline.bound;
      if (strokeContext.activeBackend == RenderTarget.GL_FRONT_BUFFER && this.glFrameCount > 0) {
        this.traceLock.accepts("glRenderAfterFirstFrameOnce");
      }
      // A true result from removeStroke counts as a successful live paint.
      if (router.removeStroke(displayFrame)) {
        if (strokeContext.activeBackend == RenderTarget.GL_FRONT_BUFFER) {
          this.glFrameCount = this.glFrameCount + 1;
        }
        ok = true;
      } else if (strokeContext.phase != RequestState.CANCELED && strokeContext.phase != RequestState.COMPLETE) {
        String errorDetail = router.currentReason();
        RenderTarget fallbackTarget = strokeContext.activeBackend;
        RenderTarget canvas = RenderTarget.CANVAS;
        ok = false;
        if (fallbackTarget != canvas) {
          if (!router.drawStroke(strokeContext.strokeId, strokeContext.generation, canvas,
              strokeContext.argb, strokeContext.matrixScale, strokeContext.matrixTx, strokeContext.matrixTy)) {
            logBackendFallback(strokeContext, fallbackTarget, "renderFailed", router.currentRoute(), errorDetail);
            strokeContext.lastRenderFailDetail = errorDetail;
          } else {
            strokeContext.activeBackend = canvas;
            ok = router.removeStroke(displayFrame);
            // The logged detail is the first failure's detail when present; otherwise null if the
            // canvas repaint succeeded, or the router's current reason if it failed.
            logBackendFallback(strokeContext, fallbackTarget, "renderFailed",
                null, errorDetail == null
                    ? ok
                    ? null
                    : router.currentReason()
                    : errorDetail);
            if (!ok) {
              // Stored so endPreview can report it as renderFailDetail.
              strokeContext.lastRenderFailDetail = errorDetail == null ? router.currentReason() : errorDetail;
            }
          }
        }
      } else {
        // A canceled or complete stroke leaves ok false; endPreview then returns at once for it.
        ok = false;
      }
    }
    if (!ok) {
      endPreview(strokeContext, "renderFailed", false, "renderPreview");
    }
  }

  public final void logBackendFallback(StrokeContext stroke, RenderTarget from, String reason, String beginDetail, String failDetail) {
    // The reason is stored on the stroke and ends up as the summary's fallbackReason; detail
    // fields are logged only when non-null.
    stroke.fallbackReason = reason;
    MapBuilder fields = new MapBuilder();
    fields.put("requested", stroke.requestedBackend.wireValue);
    fields.put("resolved", from.wireValue);
    fields.put("fallback", "canvas");
    fields.put("reason", reason);
    if (beginDetail != null) {
      fields.put("beginFailDetail", beginDetail);
    }
    if (failDetail != null) {
      fields.put("renderFailDetail", failDetail);
    }
    Map info = fields.build();
    this.traceLog.getClass();
    AppLogger.error("nativeMeshInk: backend fallback", info, null, 12);
  }

  /** Cancels one preview stroke and logs the reason, as a cancel or as a render failure. */
  public final void endPreview(StrokeContext stroke, String reason, boolean originCancel, String endSite) {
    // A stroke that is already canceled or complete is ignored, so a second call does nothing.
    if (stroke.phase == RequestState.CANCELED || stroke.phase == RequestState.COMPLETE)
      return;
    // Evaluated before this stroke changes state: when another unfinished stroke is active,
    // router.clearAll is skipped even for an origin cancel.
    boolean otherActive = this.activeStroke != null && this.activeStroke != stroke && (this.activeStroke.phase != RequestState.CANCELED && this.activeStroke.phase != RequestState.COMPLETE);
    if (stroke.pendingFinalResolution != null) {
      stroke.pendingFinalResolution.completeWith(PresentOutcome.FALLBACK);
    }
    stroke.pendingFinalResolution = null;
    stroke.pendingFinalRevision = null;
    stroke.phase = RequestState.CANCELED;
    // The stroke is dropped from both the parked map and activeStroke before release and
    // notification.
    this.strokesById.remove(stroke.strokeId);
    if (this.activeStroke != null && this.activeStroke.strokeId == stroke.strokeId) {
      this.activeStroke = null;
    }
    releaseStroke(stroke);
    StrokeBackendRouter router = (StrokeBackendRouter) this.pipeline.bound;
    if (originCancel && !otherActive) {
      router.clearAll(reason);
    }
    notifyFinished(stroke);

    String renderFailDetail = null;
    // The render failure detail comes from the stroke's stored detail, else from the router's
    // current reason.
    if (reason.equals("renderFailed")) {
      renderFailDetail = stroke.lastRenderFailDetail != null
          ? stroke.lastRenderFailDetail
          : router.currentReason();
    }

    // Example: "multiTouch" and "terminalReconcile:x" log as a plain cancel;
    // "terminalReconcile:x:cancelFailed" and "renderFailed" log as a render failure with the site.
    boolean isCancel = !StringsKt.endsWith(reason, ":cancelFailed", false)
        && (StringsKt.startsWith(reason, "terminalReconcile:", false)
            || QUIET_CANCEL_REASONS.contains(reason));

    if (isCancel) {
      Map map = Collections.singletonMap("reason", reason);
      this.traceLog.getClass();
      AppLogger.info("nativeMeshInk: preview canceled", map, 4);
      return;
    }
    MapBuilder logBuilder = new MapBuilder();
    logBuilder.put("reason", reason);
    if (endSite != null) {
      logBuilder.put("site", endSite);
    }
    if (renderFailDetail != null) {
      logBuilder.put("renderFailDetail", renderFailDetail);
    }
    Map errorLogInfo = logBuilder.build();
    this.traceLog.getClass();
    AppLogger.error("nativeMeshInk: preview render failed", errorLogInfo, null, 12);
  }

  /** Cancels every tracked stroke; reports the cancel when asked and some stroke was still unfinished. */
  public final void cancelAll(String reason, boolean notifyCompletions) {
    // The same list as in clearAll: active stroke first, then parked strokes without duplicating
    // it.
    List toNotify = CollectionsKt.createListBuilder(10);
    StrokeContext tmpAddSkipped = this.activeStroke;
    if (tmpAddSkipped != null) {
      toNotify.add(tmpAddSkipped);
    }

    Collection<StrokeContext> strokesValues = this.strokesById.values();
    strokesValues.getClass();
    Iterator<StrokeContext> iterator = strokesValues.iterator();

    ArrayList<StrokeContext> filtered = new ArrayList<>();
    while (iterator.hasNext()) {
      StrokeContext element = iterator.next();
      if (element != this.activeStroke) {
        filtered.add(element);
      }
    }
    toNotify.addAll(filtered);
    toNotify = CollectionsKt.build(toNotify);

    boolean onCancelInvoked = false;
    // Decided before the loop below marks every stroke CANCELED; if all listed strokes were
    // already complete or canceled, onCancel is not called.
    if (notifyCompletions && (toNotify == null || !toNotify.isEmpty())) {
      for (Object item : toNotify) {
        StrokeContext stroke = (StrokeContext) item;
        if (stroke.phase != RequestState.COMPLETE && stroke.phase != RequestState.CANCELED) {
          onCancelInvoked = true;
          break;
        }
      }
    }
    for (Object item : toNotify) {
      StrokeContext stroke = (StrokeContext) item;
      if (stroke.pendingFinalResolution != null) {
        stroke.pendingFinalResolution.completeWith(PresentOutcome.FALLBACK);
      }
      stroke.pendingFinalResolution = null;
      stroke.phase = RequestState.CANCELED;
      releaseStroke(stroke);
    }

    this.activeStroke = null;
    this.strokesById.clear();
    if (this.queuedFrame != null && this.queuedFrame.finalResolution != null) {
      this.queuedFrame.finalResolution.completeWith(PresentOutcome.FALLBACK);
    }
    this.queuedFrame = null;
    if (this.pendingFrame != null && this.pendingFrame.finalResolution != null) {
      this.pendingFrame.finalResolution.completeWith(PresentOutcome.FALLBACK);
    }
    this.pendingFrame = null;
    // The router is cleared only when at least one stroke was tracked.
    if (!toNotify.isEmpty()) {
      ((StrokeBackendRouter) this.pipeline.bound).clearAll(reason);
    }
    for (Object item : toNotify) {
      notifyFinished((StrokeContext) item);
    }

    // onCancel runs after all strokes were released and reported, then the cancel is logged as an
    // error.
    if (onCancelInvoked) {
      this.onCancel.invoke(reason);
      Map errorLogInfo = Collections.singletonMap("reason", reason);
      PointerType pointerType = this.traceLog;
      pointerType.getClass();
      AppLogger.error("nativeMeshInk: canceled", errorLogInfo, null, 12);
    }
  }

  public final StrokeContext findStroke(long strokeId) {
    // The active stroke is checked first, then the parked strokes.
    StrokeContext found = this.activeStroke;
    if (found != null && found.strokeId == strokeId) {
      return found;
    }

    return this.strokesById.get(strokeId);
  }

  /**
   * Parses a little-endian mesh payload: a 56-byte header (two ints that must be 0 and 2, vertex count,
   * index count, color mode, flags, then base and tint colors as 4 floats each), 4 floats per vertex
   * and one unsigned short per index. Returns null for any malformed payload.
   */
  private TriangleMesh decodeMeshFrame(byte[] data) {
    ByteBuffer bb;
    int vertCount;
    int idxCount;
    int colorConst;
    int flags;
    int i;
    float[] baseColor;
    float[] additionalColor;
    float[] finalTint;
    float[] vertices;
    float[] texCoords;
    float rx;
    float ry;
    float tx;
    float ty;
    short[] indices;

    // Payloads shorter than the header fail before anything is read.
    if (data.length < 56) {
      return null;
    }

    bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    // Because of short-circuit evaluation, the second header int is read only when the first is 0.
    if (bb.getInt() != 0 || bb.getInt() != 2) {
      return null;
    }

    vertCount = bb.getInt();
    idxCount = bb.getInt();
    colorConst = bb.getInt();
    flags = bb.getInt();

    // Only flag bit 0 may be set; for example flags 3 is rejected.
    if ((flags & ~1) != 0)
      return null;
    if (colorConst != 0 && colorConst != 2 && colorConst != 3)
      return null;
    // At most 65535 vertices, so every vertex index fits in an unsigned short.
    if (vertCount <= 0 || vertCount > 65535)
      return null;
    // Indices must form whole triangles, for example 6 indices but not 7.
    if (idxCount <= 0 || idxCount % 3 != 0)
      return null;

    // The length must match exactly, computed in long so large counts cannot overflow; this also
    // keeps every read below inside the buffer. Example: 4 vertices and 6 indices need 56 + 64 +
    // 12 = 132 bytes.
    long expectedLength = idxCount * 2L + (vertCount * 16L + 56L);
    if (data.length != expectedLength)
      return null;

    baseColor = new float[4];
    for (i = 0; i < 4; i++) {
      float com = bb.getFloat();
      // The negated test also rejects NaN, since any comparison with NaN is false, as well as both
      // infinities.
      if (!(Math.abs(com) <= Float.MAX_VALUE))
        return null;
      baseColor[i] = com;
    }

    additionalColor = new float[4];
    for (i = 0; i < 4; i++) {
      float com = bb.getFloat();
      if (!(Math.abs(com) <= Float.MAX_VALUE))
        return null;
      additionalColor[i] = com;
    }

    // The tint comes from the second color block; the base color is kept as read.
    finalTint = Arrays.copyOf(additionalColor, 4);
    // Example: a tint alpha of 0.6 becomes 0.3, and 3.0 becomes 1.5, clamped to 1.0.
    if (colorConst == 3 && finalTint.length > 3) {
      // color mode 3 halves the tint alpha
      finalTint[3] = kotlin.ranges.RangesKt.coerceIn(finalTint[3] * 0.5f, 0.0f, 1.0f);
    }

    // Each 16-byte vertex record splits into an x,y pair in vertices and an x,y pair in texCoords,
    // both interleaved.
    vertices = new float[vertCount * 2];
    texCoords = new float[vertCount * 2];
    i = 0;
    while (i < vertCount) {
      rx = bb.getFloat();
      ry = bb.getFloat();
      tx = bb.getFloat();
      ty = bb.getFloat();
      if (!(Math.abs(rx) <= Float.MAX_VALUE) || !(Math.abs(ry) <= Float.MAX_VALUE)
          || !(Math.abs(tx) <= Float.MAX_VALUE) || !(Math.abs(ty) <= Float.MAX_VALUE)) {
        return null;
      }
      vertices[i * 2] = rx;
      vertices[i * 2 + 1] = ry;
      texCoords[i * 2] = tx;
      texCoords[i * 2 + 1] = ty;
      i++;
    }

    indices = new short[idxCount];
    i = 0;
    while (i < idxCount) {
      short idx = bb.getShort();
      // Indices are compared as unsigned: a stored -1 reads as 65535, which is never below the
      // vertex count.
      if ((idx & 0xffff) >= vertCount) {
        return null;
      }
      indices[i] = idx;
      i++;
    }

    boolean indexed = (flags & 1) != 0;
    return new TriangleMesh(vertCount, vertices, texCoords, indices, baseColor, finalTint, colorConst, indexed);
  }

  /** Stores the stroke's summary once and asks the backend to finish it. */
  public final void releaseStroke(StrokeContext ctx) {
    // Runs once per context and never after the counters were claimed, whether by a logged summary
    // or by eviction.
    if (ctx.summaryStarted || ctx.prediction.released.get())
      return;

    ctx.summaryStarted = true;
    StrokeKey key = new StrokeKey(ctx.strokeId, ctx.generation);
    synchronized (this.stateLock) {
      PendingStrokeState strokeState = getStrokeState(key);
      // The summary captures the context's values at release time; later changes to the context
      // are not reflected in it.
      strokeState.summary = new StrokeSummary(
          ctx.activeBackend,
          ctx.maxVertexCount,
          ctx.maxIndexCount,
          ctx.fallbackReason,
          ctx.requestedBackend,
          ctx.emptyStrokePayloadCount
      );
      // Linking the counters lets takeSnapshot claim them and read the prediction counts.
      strokeState.meshState = ctx.prediction;
    }

    ((StrokeBackendRouter) this.pipeline.bound).finishRender(ctx.strokeId, new ReleaseCallback(this, key, ctx, 2));
  }

  /** Returns the counters for the stroke generation, adopting counters keyed by stroke id only; keeps at most 16. */
  public final StrokeCounters getCounters(long strokeId, long generation) {
    // Example: counters stored for stroke 9 by id alone are moved under key (9, 2) by
    // getCounters(9, 2); if that key already had counters, the id-only entry is discarded without
    // being counted as dropped.
    synchronized (strokeLock) {
      StrokeKey key = new StrokeKey(strokeId, generation);
      StrokeCounters byKey = this.countersByKey.get(key);
      if (byKey != null) {
        this.countersById.remove(strokeId);
      } else {
        byKey = this.countersById.remove(strokeId);
        if (byKey != null) {
          this.countersByKey.put(key, byKey);
        } else {
          byKey = null;
        }
        if (byKey == null) {
          byKey = new StrokeCounters();
          this.countersByKey.put(key, byKey);
        }
      }
      // Evicted counters are claimed and counted as dropped, so a stroke still using them can no
      // longer have its summary logged.
      while (this.countersByKey.size() > 16) {
        Set<StrokeKey> keys = this.countersByKey.keySet();
        keys.getClass();
        StrokeCounters legacy = this.countersByKey.remove(CollectionsKt.first(keys));
        recordDroppedSummary(legacy);
      }
      return byKey;
    }
  }
}
