/*
 * Runnable that drives canvas buffer release and frame retention; the constructor used sets kind
 * and so picks the behaviour. Kind 0 polls a buffer's release fence and closes the fence and its
 * lease once it signals. If it has not signalled, it schedules a kind-1 task 1 ms later, and that
 * task submits a fresh kind-0 poll with the attempt count raised by one. Kind 2 handles the result
 * of a retain request on a CanvasUnderlay: it keeps or discards the returned frame, then updates
 * the underlay's shared pendingFlags (active, pending, inFlight) and sends a queued request if one
 * is waiting.
 */
package app.canvas;

import app.log.AppLogger;
import androidx.hardware.SyncFenceCompat;

import app.state.FlagState;

import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.MapsKt;

public final class FrameReleaseTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final ManagedCanvas owner;
    public final Object frame;
    public final int attempts;

    /**
     * Builds the kind-1 retry step; attempts is the count of the poll that just failed to see the
     * fence signal.
     */
    public FrameReleaseTask(ManagedCanvas canvas, SyncFenceCompat fence, Lease lease, int attempts) {
        this.kind = 1;
        this.owner = canvas;
        this.frame = fence;
        this.payload = lease;
        this.attempts = attempts;
    }

    @Override
    public void run() {
        int kind = this.kind;
        int attempts = this.attempts;
        Object frame = this.frame;
        ManagedCanvas owner = this.owner;
        Object payload = this.payload;

        switch (kind) {
            case 0:
                // Polls the release fence; the buffer is freed only once it has signalled.
                ScheduledExecutorService scheduler = owner.scheduler;
                Lease lease = (Lease) payload;
                SyncFenceCompat fence = (SyncFenceCompat) frame;
                Object released;
                try {
                    // An invalid fence counts as already signalled; otherwise the wait lasts at
                    // most 50,000,000 ns (50 ms) per attempt, SyncFenceCompat.await taking
                    // nanoseconds.
                    released = !fence.isValid() || fence.await(50_000_000L);
                } catch (Throwable tempFailure) {
                    released = new Result.Failure(tempFailure);
                }
                // released is either a Boolean or a Failure; a thrown await counts as not
                // released, so the fence is polled again rather than closed.
                if ((Boolean) (released instanceof Result.Failure ? Boolean.FALSE : released)) {
                    try {
                        fence.close();
                    } catch (Throwable ignored) {}
                    lease.close();
                    return;
                }
                // Only the poll whose counter equals 100 warns, so a stalled chain logs once and
                // keeps polling after that.
                if (attempts == 100) {
                    owner.reportBufferWarning("canvas buffer release fence is stalled");
                }
                // Once the scheduler is shut down the chain stops here and schedules nothing more.
                if (scheduler.isShutdown()) {
                    return;
                }
                // This re-queues through the kind-1 constructor (fence before lease), not kind 0;
                // kind 1 then raises attempts. For example, a poll at attempts 3 that fails leads
                // to a poll at attempts 4 about 1 ms later.
                scheduler.schedule(new FrameReleaseTask(owner, fence, lease, attempts), 1L, TimeUnit.MILLISECONDS);
                return;
            case 1:
                // Kind 1 does no fence work itself: it only submits the next kind-0 poll, with the
                // counter bumped, to the scheduler's executor.
                owner.scheduler.execute(new FrameReleaseTask(owner, (Lease) payload, attempts + 1, (SyncFenceCompat) frame));
                return;
            default:
                CanvasUnderlay underlay2 = (CanvasUnderlay) payload;
                RetainedFrame retainedFrame = (RetainedFrame) frame;
                FlagState pendingFlags = underlay2.pendingFlags;

                // A frame that arrives after the underlay was disposed, or after another presenter
                // took over, is not kept. Its buffer is closed and all three flags are cleared, so
                // no further retain request follows.
                if (underlay2.disposed || underlay2.presenter != owner) {
                    if (retainedFrame != null) {
                        retainedFrame.buffer.close();
                    }
                    pendingFlags.active = false;
                    pendingFlags.inFlight = false;
                    pendingFlags.pending = false;
                    return;
                }

                // No frame came back, so only the in-flight mark is cleared. A request that was
                // marked pending while this one was out, and while the underlay is still active,
                // is issued now and marked in flight.
                if (retainedFrame == null) {
                    pendingFlags.inFlight = false;
                    if (!pendingFlags.active || !pendingFlags.pending) return;
                    pendingFlags.pending = false;
                    pendingFlags.inFlight = true;
                    underlay2.publishRetainRequest(owner, attempts);
                    return;
                }

                // The frame presented so far goes through releasePresentedFrame before the new
                // frame takes its place.
                underlay2.releasePresentedFrame();
                underlay2.presentedFrame = retainedFrame;
                MethodChannel channel = AppLogger.channel;
                AppLogger.info("canvasUnderlay: frame retained", MapsKt.mapOf(
                    new Pair[]{
                        new Pair("size", retainedFrame.width + "x" + retainedFrame.height),
                        new Pair("rotation", retainedFrame.rotation)
                    }
                ), 4);

                // This is the same hand-off as the null-frame path: inFlight clears, and a request
                // that was marked pending in the meantime is issued next.
                pendingFlags.inFlight = false;
                if (!pendingFlags.active || !pendingFlags.pending) return;
                pendingFlags.pending = false;
                pendingFlags.inFlight = true;
                underlay2.publishRetainRequest(owner, attempts);
                return;
        }
    }

    /**
     * Kind-0 constructor: one fence poll at the given attempt count; unlike kind 1, lease comes
     * before fence in its parameters.
     */
    public FrameReleaseTask(ManagedCanvas canvas, Lease lease, int attempts, SyncFenceCompat fence) {
        this.kind = 0;
        this.owner = canvas;
        this.payload = lease;
        this.attempts = attempts;
        this.frame = fence;
    }

    /**
     * Kind-2 constructor; retainedFrame may be null, and run handles that case.
     */
    public FrameReleaseTask(CanvasUnderlay underlay, ManagedCanvas canvas, RetainedFrame retainedFrame, int attempts) {
        this.kind = 2;
        this.payload = underlay;
        this.owner = canvas;
        this.frame = retainedFrame;
        this.attempts = attempts;
    }
}
