package ink.render;

/**
 * Counts issued sources; no source can be issued after finish.
 */
public final class RenderCounterTracker {
    public StrokeRenderCounters counters = new StrokeRenderCounters(-1, 0L);
    public int renderCount;
    public boolean finished;
    public ForwardingCallback finishCallback;

    /**
     * Combines two counter snapshots: most values are summed, peaks keep the larger value and
     * timestamps prefer the non-zero value of {@code next}.
     */
    public static StrokeRenderCounters merge(
        StrokeRenderCounters previous,
        StrokeRenderCounters next,
        boolean takeNextGeneration
    ) {
        // Sums add, peaks keep the larger value, and timestamps take next unless it is 0. For
        // example frontCopyMicros 1200 and 800 give 2000, while maxFrontCopyMicros 700 and 800
        // give 800.
        return new StrokeRenderCounters(
            previous.frameCount + next.frameCount,
            previous.strokeCount + next.strokeCount,
            takeNextGeneration ? next.generation : previous.generation,
            Math.max(previous.peakLayerCount, next.peakLayerCount),
            previous.layerCount + next.layerCount,
            previous.frontCopyCount + next.frontCopyCount,
            previous.frontCopyMicros + next.frontCopyMicros,
            previous.offscreenDrawCount + next.offscreenDrawCount,
            previous.offscreenDrawMicros + next.offscreenDrawMicros,
            previous.meshDrawCount + next.meshDrawCount,
            previous.failedCopyCount + next.failedCopyCount,
            previous.failedDrawCount + next.failedDrawCount,
            previous.retryCount + next.retryCount,
            previous.resizeCount + next.resizeCount,
            previous.invalidationCount + next.invalidationCount,
            previous.droppedFrameCount + next.droppedFrameCount,
            Math.max(previous.maxFrontCopyMicros, next.maxFrontCopyMicros),
            previous.scheduledCount + next.scheduledCount,
            previous.cancelledCount + next.cancelledCount,
            Math.max(previous.maxOffscreenDrawMicros, next.maxOffscreenDrawMicros),
            Math.max(previous.maxGpuCopyMicros, next.maxGpuCopyMicros),
            Math.max(previous.maxGpuDrawMicros, next.maxGpuDrawMicros),
            previous.gpuTimeMicros + next.gpuTimeMicros,
            Math.max(previous.maxQueueDelayMicros, next.maxQueueDelayMicros),
            previous.queueDelayMicros + next.queueDelayMicros,
            previous.inputEventCount + next.inputEventCount,
            Math.max(previous.maxPendingInputs, next.maxPendingInputs),
            previous.predictedEventCount + next.predictedEventCount,
            previous.handoffCount + next.handoffCount,
            previous.handoffBridgeStrokeCount + next.handoffBridgeStrokeCount,
            previous.handoffStrokeCount + next.handoffStrokeCount,
            previous.wetStrokeCount + next.wetStrokeCount,
            previous.dryStrokeCount + next.dryStrokeCount,
            previous.pointerDownCount + next.pointerDownCount,
            previous.pointerUpCount + next.pointerUpCount,
            previous.moveEventCount + next.moveEventCount,
            previous.cancelEventCount + next.cancelEventCount,
            previous.otherEventCount + next.otherEventCount,
            Math.max(previous.maxInputLatencyMicros, next.maxInputLatencyMicros),
            Math.max(previous.maxFrameLatencyMicros, next.maxFrameLatencyMicros),
            next.lastFrameNanos != 0L ? next.lastFrameNanos : previous.lastFrameNanos,
            next.lastInputNanos != 0L ? next.lastInputNanos : previous.lastInputNanos,
            previous.latencyMicros + next.latencyMicros,
            previous.latencySampleCount + next.latencySampleCount);
    }

    /** Issues a source only before the tracker has finished. */
    public OpenDeviceId newSource(boolean publishesOffscreenAsHandoff) {
        // The finish check and the increment share one lock, so no source is counted after finish.
        synchronized (this) {
            if (finished) throw new IllegalStateException("cannot add a render-counter source after finish");
            renderCount++;
        }
        SourceCallback callback = new SourceCallback(this, publishesOffscreenAsHandoff, 0);
        OpenDeviceId source = new OpenDeviceId();
        source.callback = callback;
        return source;
    }

}
