/*
 * Keeps the most recent 64 finite samples in a ring and answers percentile queries over them.
 */
package ink.render;

import java.util.Arrays;

public final class RingBufferStats {
    public final void add(Number number) {
        double value = number.doubleValue();
        // NaN and infinities fail this comparison, so they never enter the ring.
        if (Math.abs(value) <= Double.MAX_VALUE) {
            this.samples[this.writeIndex] = value;
            this.writeIndex = (this.writeIndex + 1) % this.samples.length;
            // count stops at 64 once the ring wraps, and from then on each new sample overwrites
            // the oldest one.
            this.count = Math.min(this.count + 1, this.samples.length);
            this.maxValue = Math.max(this.maxValue, value);
        }
    }

    public final double percentile(int percentile) {
        double result = 0.0;
        if (this.count == 0) {
            return result;
        }
        double values[] = Arrays.copyOf(this.samples, this.count);
        if (values.length != 0) {
            values = Arrays.copyOf(values, values.length);
            if (values.length > 1) {
                Arrays.sort(values);
            }
        }
        // Uses the lower rank: with 10 samples and percentile 95, 0.95 × 9 = 8.55, which truncates
        // to index 8; a percentile out of range is clamped to the first or last sample.
        return values[kotlin.ranges.RangesKt.coerceIn((int)((percentile / 100.0) * ((double)values.length - 1)), 0, values.length - 1)];
    }

    public final double[] samples = new double[64];
    public int writeIndex;
    public int count;
    public double maxValue;
}
