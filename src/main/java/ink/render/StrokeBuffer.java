/*
 * Buffers raw stroke samples as sequence-numbered points in a deque, tracks the session state, and
 * packs the points newer than the last flushed or sent sequence into a batch. append and cancel do
 * nothing once the state is FAILED, CANCELED or COMPLETE. toBatch only reads the queue: it removes
 * no points and leaves lastFlushed and lastSent for other code to advance.
 */
package ink.render;

import app.surface.FieldHolder;
import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StrokeBuffer {

    public SessionState state = SessionState.BINDING;

    public NativePredictedSample listener;

    public final ArrayDeque queue = new ArrayDeque();

    public int droppedCount;
    public long nextSeq;
    public long acceptedSeq;
    /**
     * lastFlushed and lastSent start at -1, so the first batch includes every point from sequence
     * 0 onward.
     */
    public long lastFlushed = -1L;
    public long lastSent = -1L;
    public boolean closed;
    public long lastUpdate;

    public final boolean isDone() {
        SessionState current = this.state;
        return current == SessionState.FAILED || current == SessionState.CANCELED || current == SessionState.COMPLETE;
    }

    public final void append(List samples) {
        if (!this.isDone() && !samples.isEmpty()) {
            Iterator iterator = samples.iterator();

            while(iterator.hasNext()) {
                NativeRawSample sample = (NativeRawSample)iterator.next();
                // Each sample takes the next sequence number, so sequences are consecutive across
                // calls.
                this.queue.addLast(new BufferedStrokePoint(this.nextSeq, sample.xPhysical, sample.yPhysical, sample.pressure, sample.maxPressure, sample.azimuth, sample.altitude, sample.eventTimeMs));
                ++this.nextSeq;
                ++this.acceptedSeq;
            }

            // Too many buffered points fails the session.
            if (this.queue.size() > 8192) {
                // The session fails once more than 8192 points are queued, but the points just
                // added stay in the queue.
                this.state = SessionState.FAILED;
            }

        }
    }

    public final void cancel() {
        if (!this.isDone()) {
            this.state = SessionState.CANCELED;
        }

    }

    public final FieldHolder toBatch() {
        // Only points past the higher of the two marks are sent. For example, with lastFlushed 3,
        // lastSent 5 and queued sequences 0 to 7, the batch holds 6 and 7.
        long flushed = Math.max(this.lastFlushed, this.lastSent);
        ArrayList samples = new ArrayList();
        Iterator iterator = this.queue.iterator();

        while(iterator.hasNext()) {
            Object it = iterator.next();
            if (((BufferedStrokePoint)it).seq > flushed) {
                samples.add(it);
            }
        }

        // Returns null when nothing new is queued.
        if (samples.isEmpty()) {
            return null;
        } else {
            int count = samples.size();
            long[] seqs = new long[count];
            float[] data = new float[count * 6];
            long[] times = new long[count];
            int index = 0;

            for (Object item : samples) {
                int next = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                BufferedStrokePoint point = (BufferedStrokePoint)item;
                seqs[index] = point.seq;
                // Each point occupies six consecutive floats, in the order x, y, pressure,
                // maxPressure, azimuth, altitude. Point 2, for instance, starts at offset 12.
                int o = index * 6;
                data[o + 0] = point.x;
                data[o + 1] = point.y;
                data[o + 2] = point.pressure;
                data[o + 3] = point.maxPressure;
                data[o + 4] = point.azimuth;
                data[o + 5] = point.altitude;
                times[index] = point.eventTimeMs;
                index = next;
            }

            return new FieldHolder(seqs, data, times, 9);
        }
    }

}
