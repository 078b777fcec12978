/*
 * Mutable millisecond latency histogram for motion events, with per-pointer finger and stylus
 * tallies. record adds samples, percentile reads them, and reset clears everything and increments
 * generation.
 */
package app.canvas;

import android.view.MotionEvent;

import java.util.Arrays;

public final class LatencyHistogram {

    /**
     * Index i counts samples with a latency of exactly i ms, from 0 to 2000.
     */
    public final int[] buckets = new int[2001];
    public long generation;
    public long resetTime;
    public int eventCount;
    public int gestureCount;
    public int stylusCount;
    public int fingerCount;
    public int sampleCount;
    public long maxLatency;
    public boolean hasSamples;

    public final long percentile(double fraction) {
        if (sampleCount == 0) {
            return 0L;
        }
        // Example: 10 samples and fraction 0.95 give threshold ceil(9.5) = 10, so the bucket
        // holding the tenth-smallest sample is returned; a fraction above 1 never reaches the
        // threshold and falls back to maxLatency.
        int threshold = (int) Math.ceil(fraction * sampleCount);
        int cumulative = 0;
        for (int i = 0, n = buckets.length; i < n; i++) {
            int count = buckets[i];
            cumulative += count;
            if (cumulative >= threshold) {
                return i;
            }
        }
        return maxLatency;
    }

    public final void record(long nowMillis, MotionEvent event) {
        long latencyMillis = nowMillis - event.getEventTime();
        // Negative latencies and those of 2001 ms or more are left out of buckets, sampleCount and
        // maxLatency, yet the pointer tallies below still grow.
        if (0L <= latencyMillis && latencyMillis < 2001L) {
            buckets[(int) latencyMillis]++;
            sampleCount++;
            maxLatency = Math.max(this.maxLatency, latencyMillis);
        }
        // Tallies count pointers, not events: one event with two fingers adds 2 to fingerCount; an
        // eraser counts as stylus, and other tool types are not counted.
        for (int i = 0, n = event.getPointerCount(); i < n; i++) {
            int tool = event.getToolType(i);
            if (tool != MotionEvent.TOOL_TYPE_FINGER) {
                if (tool == MotionEvent.TOOL_TYPE_STYLUS || tool == MotionEvent.TOOL_TYPE_ERASER) {
                    stylusCount++;
                }
            } else {
                fingerCount++;
            }
        }
    }

    public final void reset(long now) {
        hasSamples = true;
        generation++;
        resetTime = now;
        eventCount = 0;
        gestureCount = 0;
        stylusCount = 0;
        fingerCount = 0;
        sampleCount = 0;
        maxLatency = 0L;
        Arrays.fill(buckets, 0, buckets.length, 0);
    }
}
