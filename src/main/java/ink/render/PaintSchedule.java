/*
 * Gate that decides whether a pending captured mesh frame is newer than the latest accepted
 * revision, and hands that frame out once for drawing. Its methods run under the object's monitor,
 * and state moves through IDLE, SCHEDULED, DRAWING and INVALIDATED.
 */
package ink.render;

public final class PaintSchedule implements PreviewSource {
    public long supersededCount;
    public long droppedCount;
    public volatile boolean cancelled;
    public long lastTimeUs;
    public final long startUs;
    public final long endUs;
    public final Object lock = new Object();
    public GlCapturedMeshFrame pending;
    public int peakQueued;
    public RenderState state = RenderState.IDLE;

    public PaintSchedule(long startUs, long endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
    }

    @Override
    public synchronized boolean accept(GlCapturedMeshFrame frame) {
        // Once invalidated, accept always refuses, and nothing in this class moves the state out
        // of INVALIDATED.
        if (state == RenderState.INVALIDATED) return false;
        // lastTimeUs advances even when the schedule is cancelled. With lastTimeUs 5 and a frame
        // at revision 7, it becomes 7. A pending frame at revision 9 then schedules, but one at
        // revision 7 does not.
        lastTimeUs = Math.max(lastTimeUs, frame.revision);
        if (cancelled) {
            state = RenderState.IDLE;
            return false;
        }
        if (pending != null && pending.revision > lastTimeUs) {
            state = RenderState.SCHEDULED;
            return true;
        }
        state = RenderState.IDLE;
        return false;
    }

    @Override
    public synchronized GlCapturedMeshFrame snapshot() {
        if (cancelled) return null;
        if (state != RenderState.SCHEDULED) return null;
        if (pending == null) return null;
        // Moving to DRAWING means a second snapshot returns null until accept schedules again.
        state = RenderState.DRAWING;
        return pending;
    }

    public synchronized long pendingTimeUs() {
        return pending != null ? pending.revision : lastTimeUs;
    }

    @Override
    public synchronized void invalidate() {
        pending = null;
        state = RenderState.INVALIDATED;
    }
}
