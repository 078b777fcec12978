/*
 * Keeps the prediction counters of one stroke generation in atomic fields, so threads can
 * increment them without a lock; released is an AtomicBoolean, so a compareAndSet on it can claim
 * the one-time report.
 */
package ink.render;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/** Prediction counters of one stroke generation, reported once (released) in its summary. */
public final class StrokeCounters {
    public final AtomicBoolean released = new AtomicBoolean(false);
    public final AtomicLong predictedTailFrames = new AtomicLong();
    public final AtomicLong retainedPredictedSkips = new AtomicLong();
    public final AtomicLong finalViolations = new AtomicLong();
    public final AtomicLong postTerminalRejected = new AtomicLong();
    public final AtomicLong postTerminalDisplay = new AtomicLong();
    public final AtomicLong staleGeneration = new AtomicLong();
    /**
     * volatile makes a write visible to later reads on other threads, but a read followed by a
     * write is not atomic.
     */
    public volatile boolean predictedTailSeen;
    public volatile boolean finished;
}
