/*
 * Measures GPU time per pipeline stage with a small ring of timer queries and accumulates the
 * results into per-stage totals, counts and 32-bucket histograms. A caller brackets work with
 * beginSample and endSample. Ended queries stay pending until collectResults reads them on a later
 * call, and beginSample calls collectResults itself before it claims a slot. The activeSlot,
 * pending and queryOwners arrays are shared state that every GL error resets through checkGlError.
 * After any error the timer stops sampling for good. percentileMicros reads the histograms to
 * report a 95th-percentile bucket bound.
 */
package ink.render;

import android.opengl.GLES20;
import android.opengl.GLES30;

import kotlin.enums.EnumEntries;

import java.util.Arrays;

public final class GpuTimer {
    public static final GpuTimingSnapshot EMPTY = new GpuTimingSnapshot(0L, 0L, 0L, 0L, 0L, 0L);
    /**
     * Inclusive upper bounds, in microseconds, of the 32 histogram buckets. A sample counts in the
     * first bucket whose bound is at least its value. The final Long.MAX_VALUE catches every
     * larger sample, so the bucket search always ends inside the array.
     */
    public static final long[] BUCKET_BOUNDS =
        new long[] {
            250L,
            500L,
            750L,
            1000L,
            1250L,
            1500L,
            1750L,
            2000L,
            2250L,
            2500L,
            2750L,
            3000L,
            3500L,
            4000L,
            4500L,
            5000L,
            5500L,
            6000L,
            6500L,
            7000L,
            7500L,
            8000L,
            8333L,
            8500L,
            9000L,
            10000L,
            12000L,
            16000L,
            24000L,
            32000L,
            64000L,
            Long.MAX_VALUE
        };
    public static volatile boolean active;
    public final boolean supported;
    /**
     * Slot-indexed arrays that run in parallel with queryOwners and pending. A slot holds the GL
     * query name, the stage that owns it, and whether its result is still waiting to be read.
     */
    public final int[] queryIds;
    public final GpuQueryKind[] queryOwners;
    public final boolean[] pending;
    public final long[] totalMicros;
    public final long[] sampleCounts;
    public final long[][] histograms;
    /**
     * Slot of the query currently open, or -1 when none is open. Only one query may be open at a
     * time.
     */
    public int activeSlot;
    /**
     * Slot where beginSample starts its round-robin search for a free query.
     */
    public int writeIndex;
    public boolean failed;
    public boolean paused;
    public boolean released;

    public GpuTimer(boolean supported) {
        super();
        this.supported = supported;
        // Six query slots when timing is supported. Otherwise every slot array is empty and no GL
        // query names are generated.
        int slots = supported ? 6 : 0;
        this.queryIds = new int[slots];
        this.queryOwners = new GpuQueryKind[slots];
        this.pending = new boolean[slots];
        EnumEntries kinds = GpuQueryKind.ENTRIES;
        this.totalMicros = new long[kinds.size()];
        this.sampleCounts = new long[kinds.size()];
        int kindCount = kinds.size();
        long[][] buckets = new long[kindCount][];

        for(int kind = 0; kind < kindCount; ++kind) {
            // Each stage gets one counter per entry of BUCKET_BOUNDS, which has 32 entries.
            buckets[kind] = new long[32];
        }

        this.histograms = buckets;
        this.activeSlot = -1;
        if (this.supported) {
            GLES30.glGenQueries(this.queryIds.length, this.queryIds, 0);
        }
    }

    /**
     * Opens a timer query for the stage and returns true only if one was started. It returns false
     * when sampling is disabled, when this timer already has a query open, when GL reports another
     * query running, on a GL error, or when all six slots still await results.
     */
    public final boolean beginSample(GpuQueryKind stage) {
        if (!this.canSample()) {
            return false;
        } else if (this.activeSlot >= 0) {
            return false;
        } else {
            int[] tmp = PointerType.slot;
            // GL_TIME_ELAPSED_EXT / GL_CURRENT_QUERY: is another timer query already running?
            GLES30.glGetQueryiv(35007, 34917, tmp, 0);
            int activeQuery = tmp[0];
            if (!this.checkGlError()) {
                if (activeQuery != 0) {
                    return false;
                } else {
                    // Collecting first frees the slots whose results have arrived, and it may
                    // itself hit a GL error, which is why canSample is checked again afterwards.
                    this.collectResults();
                    if (!this.canSample()) {
                        return false;
                    } else {
                        // Round-robin search from writeIndex. For example, with writeIndex 4, slot
                        // 4 pending and slot 5 free, slot 5 is opened and writeIndex wraps to 0.
                        for(int offset = 0; offset < this.queryIds.length; ++offset) {
                            int slot = (this.writeIndex + offset) % this.queryIds.length;
                            if (!this.pending[slot]) {
                                GLES30.glBeginQuery(35007, this.queryIds[slot]);
                                if (this.checkGlError()) {
                                    return false;
                                }

                                this.queryOwners[slot] = stage;
                                this.activeSlot = slot;
                                this.writeIndex = (slot + 1) % this.queryIds.length;
                                return true;
                            }
                        }

                        return false;
                    }
                }
            } else {
                return false;
            }
        }
    }

    public final boolean canSample() {
        return this.supported && !this.failed && !this.paused;
    }

    /**
     * Returns true if GL reported any error. In that case it marks the timer failed, closes the
     * active slot and discards every pending result and owner.
     */
    public final boolean checkGlError() {
        int error = GLES20.glGetError();
        boolean anyError = false;

        // Drain every queued GL error.
        while (error != 0) {
            error = GLES20.glGetError();
            anyError = true;
        }

        if (!anyError) {
            return false;
        } else {
            // No method in this class clears failed, so canSample stays false from here on.
            this.failed = true;
            this.activeSlot = -1;
            Arrays.fill(this.pending, 0, this.pending.length, false);
            Arrays.fill(this.queryOwners, 0, this.queryOwners.length, null);
            return true;
        }
    }

    public final void endSample() {
        int slot = this.activeSlot;
        // Does nothing when no query is open or sampling is disabled. If ending the query raises a
        // GL error, the slot is left not pending, because checkGlError has already cleared all
        // state.
        if (slot >= 0 && this.canSample()) {
            GLES30.glEndQuery(35007);
            this.activeSlot = -1;
            if (!this.checkGlError()) {
                this.pending[slot] = true;
            }

        }
    }

    /**
     * Returns the upper bound of the histogram bucket holding the 95th-percentile sample for the
     * stage, or 0 when the stage has no samples.
     */
    public final long percentileMicros(GpuQueryKind stage) {
        long total = this.sampleCounts[stage.ordinal()];
        if (total == 0L) {
            return 0L;
        } else {
            // Number of samples covering the 95th percentile, rounded up.
            long target = (total * 95L + 99L) / 100L;
            long[] buckets = this.histograms[stage.ordinal()];
            long seen = 0L;

            // Walks cumulative bucket counts until they reach the target. For example, 20 samples
            // give a target of (1900 + 99) / 100 = 19, so the answer is the bound of the bucket
            // containing the 19th smallest sample.
            for(int bucket = 0; bucket < buckets.length; ++bucket) {
                seen += buckets[bucket];
                if (seen >= target) {
                    return BUCKET_BOUNDS[bucket];
                }
            }

            // Fallback for when the counts never reach the target: returns the last bound,
            // Long.MAX_VALUE.
            return BUCKET_BOUNDS[31];
        }
    }

    /**
     * Reads finished query results into the per-stage statistics.
     */
    public final void collectResults() {
        int[] tmp = PointerType.slot;
        // Runs only while sampling is enabled and no query is open.
        if (this.canSample() && this.activeSlot < 0) {
            // This outer loop only looks for any pending slot. On the first one found, it checks
            // the disjoint flag once, then sweeps every slot in the inner loop and returns after
            // that single sweep.
            for (int index = 0; index < this.pending.length; ++index) {
                if (this.pending[index]) {
                    // GL_GPU_DISJOINT_EXT: pending results are unreliable after a disjoint event.
                    GLES20.glGetIntegerv(36795, tmp, 0);
                    boolean disjoint = tmp[0] != 0;
                    if (this.checkGlError()) {
                        return;
                    }

                    if (disjoint) {
                        // After a disjoint event, every pending result is dropped without being
                        // recorded, which frees all slots.
                        Arrays.fill(this.pending, 0, this.pending.length, false);
                        Arrays.fill(this.queryOwners, 0, this.queryOwners.length, null);
                        return;
                    }

                    for (int slot = 0; slot < this.pending.length; ++slot) {
                        if (this.pending[slot]) {
                            // GL_QUERY_RESULT_AVAILABLE
                            GLES30.glGetQueryObjectuiv(this.queryIds[slot], 34919, tmp, 0);
                            boolean availableToRead = tmp[0] != 0;
                            if (this.checkGlError()) {
                                return;
                            }

                            // A slot whose result is not yet available stays pending for a later
                            // call.
                            if (availableToRead) {
                                GpuQueryKind stage = this.queryOwners[slot];
                                // GL_QUERY_RESULT
                                GLES30.glGetQueryObjectuiv(this.queryIds[slot], 34918, tmp, 0);
                                // The result is an unsigned 32-bit nanosecond count, so it is
                                // masked to a non-negative long. Its ceiling is 4294967295 ns,
                                // about 4.29 seconds.
                                long elapsedNanos = (long)tmp[0] & 4294967295L;
                                if (this.checkGlError()) {
                                    return;
                                }

                                // A slot with no owner is freed without adding to any statistics.
                                if (stage != null) {
                                    long micros = elapsedNanos / 1000L;
                                    if (micros < 0L) {
                                        micros = 0L;
                                    }

                                    this.totalMicros[stage.ordinal()] += micros;
                                    this.sampleCounts[stage.ordinal()] += 1L;
                                    int bucket = 0;

                                    // For example, 8400 µs passes 8333 and stops at the bound
                                    // 8500, which is bucket index 23.
                                    while(micros > BUCKET_BOUNDS[bucket]) {
                                        ++bucket;
                                    }

                                    this.histograms[stage.ordinal()][bucket] += 1L;
                                }

                                this.pending[slot] = false;
                                this.queryOwners[slot] = null;
                            }
                        }
                    }

                    return;
                }
            }
        }
    }
}
