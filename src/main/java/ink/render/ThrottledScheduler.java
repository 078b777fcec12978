/*
 * Tracks frames scheduled versus completed and releases waiting completion callbacks once the
 * relevant counter reaches their target. onFrameCompleted records a per-frame weight, advances
 * completedUs and collects ready waiters, and drainUpTo removes and totals weights up to a key.
 * Here collectReady and drainUpTo are called with the scheduler monitor held, while ready
 * callbacks run after it is released.
 */
package ink.render;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.NavigableMap;
import java.util.TreeMap;

import kotlin.jvm.functions.Function1;

public final class ThrottledScheduler {
    /**
     * waiters keeps pending completions in arrival order; pendingWeights maps a frame key to its
     * weight, sorted by key so a prefix can be drained.
     */
    public final kotlin.collections.ArrayDeque waiters = new kotlin.collections.ArrayDeque();
    public final TreeMap pendingWeights = new TreeMap();
    public long scheduledUs;
    public long completedUs;
    public long currentUs;
    public long lastFlushedUs;

    public final long drainUpTo(long j) {
        // The head map is inclusive: with weights {10:3, 20:5, 30:2}, drainUpTo(20) returns 8 and
        // leaves {30:2}, because clearing the view removes entries from pendingWeights itself.
        NavigableMap headMap = this.pendingWeights.headMap(Long.valueOf(j), true);
        long total = 0;
        for (Long value : (Collection<Long>) headMap.values()) {
            total += value;
        }
        headMap.clear();
        return total;
    }

    public final ArrayList collectReady() {
        ArrayList ready = new ArrayList();
        kotlin.collections.ArrayDeque notReady = new kotlin.collections.ArrayDeque();
        while (!this.waiters.isEmpty()) {
            PendingCompletion pending = (PendingCompletion) this.waiters.removeFirst();
            boolean presentation = pending.waitsForPresentation;
            // Presentation waiters compare against currentUs and others against completedUs;
            // waiters not yet reached are re-added afterwards in their original order.
            long threshold = presentation ? this.currentUs : this.completedUs;
            long which = pending.targetSequence;
            if (which <= threshold) {
                kotlin.jvm.internal.Lambda callback = pending.callback;
                long awaiting = pending.drainDrawUs
                        ? drainUpTo(which)
                        : 0L;
                ready.add(new ReadyCompletion(awaiting, (Function1) callback));
            } else {
                notReady.addLast(pending);
            }
        }
        this.waiters.addAll(notReady);
        return ready;
    }

    public final void onFrameCompleted(long j, long j2) {
        ArrayList ready;
        synchronized (this) {
            // A weight is recorded only for a frame past lastFlushedUs with a positive weight; a
            // repeated key is combined with its existing value through merge.
            if (j > this.lastFlushedUs && j2 > 0L) {
                LongPlusFunction plus = LongPlusFunction.PLUS;
                this.pendingWeights.merge(Long.valueOf(j), Long.valueOf(j2), new InvokeLongBiFunction());
            }
            // completedUs never moves backwards: with completedUs 50, a late frame 40 leaves it at
            // 50.
            this.completedUs = Math.max(this.completedUs, j);
            ready = collectReady();
        }
        Iterator it = ready.iterator();
        while (it.hasNext()) {
            ReadyCompletion r = (ReadyCompletion) it.next();
            ((Function1) r.callback).invoke(Long.valueOf(r.drawUs));
        }
    }
}
