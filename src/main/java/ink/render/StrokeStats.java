/*
 * Collects render counters and two 32-bucket timing histograms behind the instance monitor. The
 * synchronized record and on-event methods add to the counters. drainSnapshot copies everything
 * into one FrameTimings and then zeroes the counters for the next window. dispatchPending empties
 * the queue of pending finishes and runs their callbacks after releasing the lock. The fields are
 * public and mutable, and only these synchronized methods guard them.
 */
package ink.render;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class StrokeStats {
  /**
   * These are ascending inclusive upper bounds, and a value goes into the first bucket whose bound
   * is at least that value. The final Long.MAX_VALUE bound guarantees that every non-negative
   * value finds a bucket, so the bucket searches stop within the 32 entries. Each histogram must
   * stay the same length as this table.
   */
  public static final long[] BUCKET_BOUNDS = {
      250, 500, 750, 1_000, 1_250, 1_500, 1_750, 2_000, 2_250, 2_500, 2_750, 3_000,
      3_500, 4_000, 4_500, 5_000, 5_500, 6_000, 6_500, 7_000, 7_500, 8_000, 8_333,
      8_500, 9_000, 10_000, 12_000, 16_000, 24_000, 32_000, 64_000, Long.MAX_VALUE
  };

  public int starts;
  public int frameBase;
  public Integer pendingFrame;
  public int peakLag;
  public long lastFrameNanos;
  public long lastGap;
  public long lastDuration;
  public long flushes;
  public long frames;
  public long samples;
  public long completed;
  public long skipped;
  public long totalBytes;
  public long flagged;
  public long dropped;
  public long lastPermille;
  public long peakShare;
  public long totalPointers;
  public long totalLatency;
  public final long[] latencyHistogram = new long[32];
  public long latencySamples;
  public final long[] lagHistogram = new long[32];
  public long lagSamples;
  public long windowA;
  public long windowB;
  public long windowC;
  public long stageA;
  public long stageB;
  public long stageC;
  public long stageD;
  public long pendingMarks;
  public long totalFrames;
  public long coalesced;
  public long cancels;
  public long flushCount;
  public long snapshots;
  public long recoveries;
  public long retries;
  public long failures;
  public long maxDuration;
  public long maxLatency;
  public long peakValue;
  public final kotlin.collections.ArrayDeque pendingQueue = new kotlin.collections.ArrayDeque();
  public final kotlin.collections.ArrayDeque auxiliaryQueue = new kotlin.collections.ArrayDeque();

  public final synchronized void onStart() {
    starts++;
  }

  public final synchronized void onFlush() {
    flushes++;
  }

  /**
   * The lock is held only while the pending frame and the queue are read and cleared. The
   * callbacks run afterwards, so other threads are not blocked while they execute.
   */
  public final void dispatchPending() {
    Iterable callbacks;
    synchronized (this) {
      Integer pendingValue = pendingFrame;
      if (pendingValue == null) return;
      int frame = pendingValue;
      // For example, frameBase 12 with a pending frame of 9 gives a gap of 3.
      int gap = frameBase - frame;
      // Clearing the pending frame makes later calls return at once until a new frame is set.
      pendingFrame = null;
      if (pendingQueue.isEmpty()) {
        // With nothing queued, the gap is kept only as the peak lag.
        peakLag = Math.max(peakLag, gap);
        callbacks = kotlin.collections.EmptyList.INSTANCE;
      } else {
        ArrayList<ReadyFinish> ready = new ArrayList<>(pendingQueue.size());
        callbacks = ready;
        // Only the first finish taken from the queue gets the gap folded into its counters. For
        // example, clearLatencyFrames 1 with a gap of 3 becomes 3, and the finishes after it are
        // passed on unchanged.
        boolean applyBook = true;
        while (!pendingQueue.isEmpty()) {
          PendingFinish pending = (PendingFinish) pendingQueue.removeFirst();
          FrameTimings timings = applyBook
              ? FrameTimings.copy(pending.counters,
                  Math.max(pending.counters.clearLatencyFrames, gap), 0L, -9)
              : pending.counters;
          applyBook = false;
          ready.add(new ReadyFinish(timings, pending.callback));
        }
      }
    }
    for (ReadyFinish callback : (Iterable<ReadyFinish>) callbacks) callback.callback.invoke(callback.counters);
  }

  public final synchronized void recordPresentation(PresentedFrame sample, long frameDuration) {
    // A skipped sample only increments skipped. It adds nothing to the sums or the histogram.
    if (sample.skipped) { skipped++; return; }
    samples++;
    completed++;
    // Negative inputs are clamped to 0 before they are summed.
    totalBytes += nonNegative(sample.copyPixels);
    if (sample.resized) flagged++;
    totalPointers += nonNegative(sample.offscreenSubmitUs);
    long submit = nonNegative(sample.copySubmitUs);
    totalLatency += submit;
    int bucket = 0;
    while (submit > BUCKET_BOUNDS[bucket]) bucket++;
    latencyHistogram[bucket]++;
    latencySamples++;
    peakShare = Math.max(peakShare, sharePermille(sample.copyPixels, frameDuration));
  }

  public final synchronized void recordDelivery(long gap, long duration, long presentationDelay) {
    frames++;
    // maxDuration tracks the gap argument and maxLatency tracks the duration argument, each
    // clamped to at least 0. The delay is then bucketed the same way as in recordPresentation.
    maxDuration = Math.max(maxDuration, nonNegative(gap));
    maxLatency = Math.max(maxLatency, nonNegative(duration));
    long delay = nonNegative(presentationDelay);
    int bucket = 0;
    while (delay > BUCKET_BOUNDS[bucket]) bucket++;
    lagHistogram[bucket]++;
    lagSamples++;
  }

  public final synchronized void recordSnapshot(Map locks) {
    snapshots++;
    // Finds the largest map value with compareTo. Every value must be a Long, or the cast that
    // follows fails. An empty map leaves peakValue unchanged.
    Iterator iterator = locks.values().iterator();
    Comparable peak;
    if (!iterator.hasNext()) {
      peak = null;
    } else {
      peak = (Comparable) iterator.next();
      while (iterator.hasNext()) {
        Comparable next = (Comparable) iterator.next();
        if (peak.compareTo(next) < 0) {
          peak = next;
        }
      }
    }
    Long peakLong = (Long) peak;
    peakValue = peakLong != null ? peakLong : peakValue;
  }

  public final synchronized void onFailure() { failures++; }

  public final synchronized void onRetry() { retries++; failures++; }

  public final synchronized void onRecover() { recoveries++; }

  public final synchronized FrameTimings drainSnapshot(long successful, long failureRequestId, int slots) {
    // A failureRequestId of 0 falls back to the peak from the latest snapshot. If successful is
    // non-zero and differs from that key, one extra failure is counted. For example, successful 5
    // with failureRequestId 0 and peakValue 7 gives key 7 and failures plus 1.
    long failureKey = failureRequestId != 0L ? failureRequestId : peakValue;
    long expectedFailures = successful != 0L && successful != failureKey ? 1L : 0L;
    FrameTimings snapshot = new FrameTimings(0L,
        0L,
        slots,
        peakLag,
        starts,
        lastGap,
        flushes,
        frames,
        samples,
        completed,
        totalBytes,
        skipped,
        0L,
        flagged,
        dropped,
        lastPermille,
        peakShare,
        totalPointers,
        totalLatency,
        percentile(latencyHistogram, latencySamples),
        percentile(lagHistogram, lagSamples),
        windowA,
        windowB,
        windowC,
        stageA,
        stageB,
        stageC,
        stageD,
        pendingMarks,
        0L,
        lastDuration,
        coalesced,
        totalFrames,
        recoveries,
        flushCount,
        snapshots,
        cancels,
        retries,
        maxDuration,
        maxLatency,
        successful,
        failureKey,
        failures + expectedFailures,
        lastFrameNanos);
    // The counters are reset while the lock is still held, so no record between the copy and the
    // reset is lost. frameBase, pendingFrame and both queues are not reset, so pending finishes
    // survive a drain.
    starts = 0;
    peakLag = 0;
    lastGap = 0L;
    lastDuration = 0L;
    flushes = 0L;
    frames = 0L;
    samples = 0L;
    completed = 0L;
    skipped = 0L;
    totalBytes = 0L;
    flagged = 0L;
    dropped = 0L;
    lastPermille = 0L;
    peakShare = 0L;
    totalPointers = 0L;
    totalLatency = 0L;
    latencySamples = 0L;
    java.util.Arrays.fill(latencyHistogram, 0L);
    lagSamples = 0L;
    java.util.Arrays.fill(lagHistogram, 0L);
    windowA = windowB = windowC = 0L;
    stageA = stageB = stageC = stageD = 0L;
    pendingMarks = coalesced = totalFrames = cancels = flushCount = snapshots = recoveries = retries = failures = 0L;
    maxDuration = maxLatency = peakValue = 0L;
    lastFrameNanos = 0L;
    return snapshot;
  }

  /** Returns the bucket bound at which the 95th percentile of the histogram is reached. */
  public static long percentile(long[] histogram, long samples) {
    if (samples == 0L) return 0L;
    long seen = 0L;
    // The target is the 95% rank rounded up. For example, 10 samples give (950 + 99) / 100 = 10,
    // and 20 samples give 19.
    long target = (samples * 95L + 99L) / 100L;
    for (int i = 0; i < histogram.length; i++) {
      seen += histogram[i];
      if (seen >= target) return BUCKET_BOUNDS[i];
    }
    // This is reached only when the bucket counts add up to less than samples.
    return BUCKET_BOUNDS[BUCKET_BOUNDS.length - 1];
  }

  private static long nonNegative(long value) { return value < 0L ? 0L : value; }
  private static long clamp(long value, long min, long max) { return kotlin.ranges.RangesKt.coerceIn(value, min, max); }
  /**
   * Returns copy as a share of frame, scaled to 1,000,000 and capped there. For example, copy 250
   * with frame 1,000 gives 250,000, and any copy of at least frame gives 1,000,000. A non-positive
   * input gives 0.
   */
  private static long sharePermille(long copy, long frame) {
    if (copy <= 0L || frame <= 0L) return 0L;
    long capped = Math.min(copy, frame);
    if (capped == frame) return 1_000_000L;
    // Above this size, capped * 1,000,000 would overflow a long, so the ratio is computed in
    // double and then clamped.
    if (capped > Long.MAX_VALUE / 1_000_000L) {
      return clamp((long) ((double) capped / frame * 1_000_000L), 0L, 1_000_000L);
    }
    return capped * 1_000_000L / frame;
  }
}
