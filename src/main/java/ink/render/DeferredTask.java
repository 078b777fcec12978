/*
 * Runs one of three deferred actions, chosen by the opcode and keyed by a long ticket: finishing a
 * compositor's active clear, flushing a throttled scheduler up to a timestamp, or cancelling an
 * activity's rotation request. Each branch first checks that the ticket still matches the current
 * state, so a task that has gone stale does nothing.
 */
package ink.render;

import app.canvas.CanvasRotationSession;
import kotlin.collections.EmptyList;
import com.obnevio.gaganote.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class DeferredTask extends Lambda implements Function0 {
    public DeferredTask(Object obj, long ticket, int i2) {
        super(0);
        this.opcode = i2;
        this.target = obj;
        this.ticket = ticket;
    }

    public final Object invoke() {
        int i = opcode;
        long l = ticket;
        Object recipient = target;
        switch (i) {
            case 0:
                FrontBufferedCompositor compositor = (FrontBufferedCompositor) recipient;
                int shouldFinish;
                // The phase is read under stateMonitor, but releaseActiveFrame runs after the lock is
                // released.
                synchronized (compositor.stateMonitor) {
                    ManagedClear managedClear = compositor.activeFrame;
                    ManagedClearPhase phase = null;
                    if (managedClear != null) {
                        // only the clear with this ticket counts
                        if (managedClear.ticket != l) {
                            managedClear = null;
                        }
                        if (managedClear != null) {
                            phase = managedClear.phase;
                        }
                    }
                    int phaseIndex;
                    if (phase == null) {
                        phaseIndex = -1;
                    } else {
                        phaseIndex = phase.ordinal() + 1;
                    }
                    shouldFinish = 1;
                    // Finishes only while PREPARING (1) or AWAITING_COMMIT (2). No clear, a different
                    // ticket or the DRAINING phase does nothing.
                    if (phaseIndex != 1 && phaseIndex != 2) {
                        shouldFinish = 0;
                    }
                }
                // The release runs after the monitor is let go, so the active frame can change
                // between the check and the call; releaseActiveFrame gets the ticket so it can
                // tell which clear is meant.
                if (shouldFinish != 0) {
                    compositor.releaseActiveFrame(l);
                }
                return Unit.INSTANCE;
            case 1:
                ThrottledScheduler scheduler = (ThrottledScheduler)recipient;
                Iterable ready;
                synchronized (scheduler) {
                    // A timestamp at or before the last flush produces no completions; for
                    // example, with lastFlushedUs at 1000, a ticket of 1000 is ignored and 1001
                    // goes ahead.
                    if (l <= scheduler.lastFlushedUs) {
                        ready = EmptyList.INSTANCE;
                    } else {
                        // max keeps currentUs from moving backwards when tickets arrive out of
                        // order.
                        scheduler.currentUs = Math.max(scheduler.currentUs, l);
                        ready = scheduler.collectReady();
                    }
                }
                // Callbacks run after the scheduler's lock is released, so a callback can call
                // back into the scheduler without holding its monitor.
                for (ReadyCompletion completion : (Iterable<ReadyCompletion>) ready) {
                    ((Function1) completion.callback).invoke(completion.drawUs);
                }
                return Unit.INSTANCE;
            default:
                CanvasRotationSession session = ((MainActivity)recipient).rotationSession.currentRequest;
                // Cancels only when the current request is still the session this task was created
                // for; a newer session, or no request, leaves things unchanged.
                if (session != null && session.sessionId == ticket) {
                    ((MainActivity)recipient).rotationSession.cancelRequest("rust-deadline");
                }
                return Unit.INSTANCE;
        }
    }
    public final int opcode;
    public final Object target;
    public final long ticket;
}
