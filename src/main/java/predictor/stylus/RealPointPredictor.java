/*
 * Wraps the androidx MotionEventPredictor for one view. record feeds real events in and keeps the
 * latest event time seen. predict asks for a predicted event and picks one sample from it by
 * SampleStrategy, passing that sample through a caller-supplied mapper. If the predictor cannot be
 * created it stays null. Any exception while recording or predicting switches the wrapper off
 * through disable, after which both calls do nothing. Strategies other than NEWEST need at least
 * one successful record before predict returns anything.
 */
package predictor.stylus;

import android.view.MotionEvent;
import android.view.View;

import androidx.input.motionprediction.MotionEventPredictor;

import app.log.AppLogger;

import app.media.MediaUtils;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.MapsKt;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class RealPointPredictor {
    public final MotionEventPredictor provider;
    public final SampleStrategy strategy;
    public final String providerName;
    public boolean disabled;
    /**
     * Newest event time passed to record; null until the first successful record, and predict
     * needs it for NEAREST_AHEAD and FARTHEST_ACCEPTED.
     */
    public Long lastEventTime;

    public RealPointPredictor(View view, SampleStrategy strategy) {
        this.strategy = strategy;
        Object result;
        try {
            // The platform predictor is used from API 34; older devices get the fallback.
            result = MotionEventPredictor.newInstance(view);
        } catch (Throwable t) {
            // A creation failure is captured instead of thrown, leaving provider null so record
            // and predict become no-ops.
            result = new Result.Failure(t);
        }
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            Map map = Collections.singletonMap("provider", "androidx-motion-event");
            AppLogger.info("realPointPrediction: provider unavailable", map, 4);
        }
        this.provider = (MotionEventPredictor) (result instanceof Result.Failure ? null : result);
        this.providerName = "androidx-motion-event";
    }

    public final void record(MotionEvent event) {
        Object result;
        if (this.provider == null || this.disabled) return;
        try {
            this.provider.record(event);
            Long previous = this.lastEventTime;
            // Keeps the maximum, so an out-of-order event never moves it back: with 120 stored and
            // an event at 110, it stays 120.
            this.lastEventTime = Math.max(previous != null ? previous : event.getEventTime(), event.getEventTime());
            result = Unit.INSTANCE;
        } catch (Throwable t) {
            result = new Result.Failure(t);
        }
        // Any throwable from the provider disables prediction instead of reaching the caller.
        if (result instanceof Result.Failure) {
            disable("record");
        }
    }

    /**
     * Returns the mapper's result for the chosen sample. It returns null when the provider is off,
     * nothing is predicted, the pointer is absent, no sample lies past the last recorded time, or
     * anything throws.
     */
    public final Object predict(int pointerId, Function1 mapper) {
        MotionEvent predicted;
        if (this.provider == null || this.disabled) return null;
        if (this.strategy != SampleStrategy.NEWEST && this.lastEventTime == null) return null;
        try {
            predicted = this.provider.predict();
            if (predicted == null) {
                return null;
            }
            try {
                int index = predicted.findPointerIndex(pointerId);
                if (index < 0) {
                    return null;
                }
                switch (this.strategy.ordinal()) {
                    // Case 0 maps the current sample without looking at lastEventTime.
                    case 0:
                        return mapper.invoke(MediaUtils.toPointerEvent(predicted, index, null));
                    // Picks the earliest sample strictly after the last recorded time. With last
                    // 100, history at 95, 105 and 110, and current at 115, history index 1 (105)
                    // wins; on a tie, history beats the current sample.
                    case 1: {
                        long last = this.lastEventTime.longValue();
                        int count = predicted.getHistorySize();
                        Integer closestIndex = null;
                        Long closestTime = null;
                        for (int i = 0; i < count; ++i) {
                            long time = predicted.getHistoricalEventTime(i);
                            if (time > last) {
                                if (closestTime == null || time < closestTime.longValue()) {
                                    closestTime = Long.valueOf(time);
                                    closestIndex = i;
                                }
                            }
                        }
                        long eventTime = predicted.getEventTime();
                        if (eventTime > last) {
                            if (closestTime == null || eventTime < closestTime.longValue()) {
                                closestTime = Long.valueOf(eventTime);
                                closestIndex = null;
                            }
                        }
                        // closestIndex stays null when the current sample was chosen, which
                        // selects it the same way case 0 does.
                        StylusSampleParts sample = closestTime == null ? null : MediaUtils.toPointerEvent(predicted, index, closestIndex);
                        if (sample == null) {
                            return null;
                        }
                        return mapper.invoke(sample);
                    }
                    // Returns the latest-timed sample after lastEventTime that the mapper accepts
                    // with a non-null result. With last 100, samples at 105, 110 and 115, and 115
                    // rejected, 110 is returned; 105 is not tried because it is not later than
                    // 110.
                    case 2: {
                        long last = this.lastEventTime.longValue();
                        long farthestTime = last;
                        int count = predicted.getHistorySize();
                        Object farthest = null;
                        // Walks from the current sample (index equal to the history size) back to the oldest one.
                        for (int i = count; -1 < i; --i) {
                            Integer nullableIndex = i == predicted.getHistorySize() ? null : i;
                            long time = nullableIndex == null ? predicted.getEventTime() : predicted.getHistoricalEventTime(nullableIndex);
                            if (time > farthestTime) {
                                StylusSampleParts sample = MediaUtils.toPointerEvent(predicted, index, nullableIndex);
                                Object result = mapper.invoke(sample);
                                if (result != null) {
                                    farthest = result;
                                    farthestTime = time;
                                }
                            }
                        }
                        return farthest;
                    }
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
            } finally {
                // Recycles the predicted event on every path, including early returns, once the
                // mapper has finished with the samples read from it.
                predicted.recycle();
            }
        } catch (Throwable t) {
            // Failures from the provider, the mapper or an unmatched ordinal all disable
            // prediction permanently.
            disable("predict");
            return null;
        }
    }

    public final void disable(String stage) {
        // This guard makes disable idempotent, so the log line is written once and names the stage
        // that failed first.
        if (this.disabled) return;
        this.disabled = true;
        AppLogger.info("realPointPrediction: provider disabled", MapsKt.mapOf(
                new Pair("provider", this.providerName),
                new Pair("stage", stage)
        ), 4);
    }

    public final boolean isAvailable() {
        return !this.disabled && this.provider != null;
    }
}
