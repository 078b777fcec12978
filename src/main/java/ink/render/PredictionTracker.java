/*
 * Screens a stylus prediction and, if it is plausible, turns it into a predicted tail from the
 * latest real point; it also times blocks. The single totalMicros field serves both as the largest
 * horizon findCandidate accepts and as the running total that measure adds to, so timing calls
 * change which predictions pass.
 */
package ink.render;

import android.os.SystemClock;

import app.tracking.PredictionTrackerPredictor;
import kotlin.jvm.functions.Function0;
import predictor.stylus.AcceptedPredictedSample;
import predictor.stylus.AcceptedPredictedTail;
import predictor.stylus.PredictedStylusPoint;
import predictor.stylus.PredictionClip;
import predictor.stylus.RealStylusPoint;

public final class PredictionTracker {
    /**
     * Starts at 0 with the no-argument constructor, which rejects every positive horizon until
     * measure raises it.
     */
    public long totalMicros;

    public PredictionTracker(int kind) {
        switch (kind) {
            case 1:
                // Long.MIN_VALUE puts every positive horizon above the limit.
                totalMicros = Long.MIN_VALUE;
                return;
            default:
                return;
        }
    }

    public PredictionTracker(int defaults, long maxHorizonMs) {
        // Bit 1 of defaults selects 24 and ignores maxHorizonMs.
        this.totalMicros = (defaults & 1) != 0 ? 24L : maxHorizonMs;
    }

    public PredictionTracker() {}

    public AcceptedPredictedTail predict(RealStylusPoint point, RealStylusPoint previousPoint, PredictedStylusPoint predictedStylusPoint, PredictionClip predictionClip) {
        AcceptedPredictedTail predictedTail = null;
        if (point != null) {
            AcceptedPredictedSample candidate = findCandidate(point, previousPoint, predictedStylusPoint, predictionClip);
            if (candidate != null) {
                float size = kotlin.ranges.RangesKt.coerceIn(point.widthPx, 0.5f, 96.0f);
                predictedTail = new AcceptedPredictedTail(point.x, point.y, candidate.sample.x, candidate.sample.y, size,
                        candidate.distancePx, candidate.horizonMs);
            }
        }
        return predictedTail;
    }

    public AcceptedPredictedSample findCandidate(RealStylusPoint point, RealStylusPoint previousPoint, PredictedStylusPoint predictedStylusPoint, PredictionClip predictionClip) {
        if (point == null || predictedStylusPoint == null || !point.isStylus || predictedStylusPoint.pointerId != point.pointerId) {
            return null;
        }
        float predictedX = predictedStylusPoint.x;
        float predictedY = predictedStylusPoint.y;
        long horizonMs = predictedStylusPoint.eventTimeMs - point.eventTimeMs;
        // The horizon is the predicted time minus the real time; it must be positive and no larger
        // than totalMicros.
        if (horizonMs <= 0 || horizonMs > this.totalMicros) {
            return null;
        }
        if (predictionClip != null && (predictedX < predictionClip.left || predictedX > predictionClip.right || predictedY < predictionClip.top || predictedY > predictionClip.bottom)) {
            return null;
        }
        float distance = (float) Math.hypot(predictedX - point.x, predictedY - point.y);
        // Rejects NaN and infinite distances, zero movement, and jumps over 96 pixels.
        if (!(Math.abs(distance) <= Float.MAX_VALUE) || distance <= 0.0f || distance > 96.0f) {
            return null;
        }
        // Without a previous point the speed defaults to the 0.05 px/ms floor, so the allowance
        // stays 24 pixels unless the horizon exceeds about 274 ms.
        float speedPxPerMs = previousPoint == null ? 0.05f : speed(point.x, point.y, point.eventTimeMs, previousPoint);
        // Example: at 2 px/ms over 20 ms the allowance is max(24, 2*20*1.75) = 70, so a 30-pixel
        // prediction passes; at 0.5 px/ms it is 24, and the same prediction fails.
        if (speedPxPerMs < 0.05f || distance > Math.max(24.0f, speedPxPerMs * horizonMs * 1.75f)) {
            return null;
        }
        return new AcceptedPredictedSample(predictedStylusPoint, horizonMs, distance);
    }

    private float speed(float x, float y, long eventTimeMs, RealStylusPoint previous) {
        long elapsedMs = eventTimeMs - previous.eventTimeMs;
        // A zero or negative interval returns 0, which then fails the 0.05 speed floor.
        if (elapsedMs <= 0) {
            return 0.0f;
        }
        return ((float) Math.hypot(x - previous.x, y - previous.y)) / ((float) elapsedMs);
    }

    public PredictionTrackerPredictor asPredictor() {
        return new PredictionTrackerPredictor(this);
    }

    // Adds the block's wall-clock duration, in microseconds, to the running total.
    public void measure(Function0 block) {
        long start = SystemClock.elapsedRealtimeNanos();
        // The finally block records the time even when the block throws; the lock serializes
        // concurrent additions, and dividing by 1000 drops sub-microsecond remainders.
        try {
            block.invoke();
        } finally {
            long elapsed = SystemClock.elapsedRealtimeNanos() - start;
            synchronized (this) {
                totalMicros += elapsed / 1000;
            }
        }
    }
}
