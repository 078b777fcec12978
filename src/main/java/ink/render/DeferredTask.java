package ink.render;

import app.canvas.CanvasRotationSession;
import collections.EmptyList;
import com.obnevio.gaganote.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import runtime.Unit;
import support.LambdaBase;

/**
 * Deferred action tied to a ticket. The opcode picks finishing a compositor clear, flushing the
 * scheduler, or a rotation-session deadline.
 */
public final class DeferredTask extends LambdaBase implements Function0 {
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
                // The phase is read under clearLock, but finishManagedClear runs after the lock is
                // released.
                synchronized (compositor.clearLock) {
                    ManagedClear managedClear = compositor.managedClear;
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
                        phaseIndex = ManagedClearPhaseMap.$SwitchMap$ink$render$ManagedClearPhase[phase.ordinal()];
                    }
                    shouldFinish = 1;
                    // Finishes only for the two phases mapped to 1 and 2. No clear, a different
                    // ticket or any other phase does nothing.
                    if (phaseIndex != 1 && phaseIndex != 2) {
                        shouldFinish = 0;
                    }
                }
                if (shouldFinish != 0) {
                    compositor.finishManagedClear(l);
                }
                return Unit.INSTANCE;
            case 1:
                ThrottledScheduler scheduler = (ThrottledScheduler)recipient;
                Iterable ready;
                synchronized (scheduler) {
                    // A timestamp at or below the last flush yields nothing, so late or repeated
                    // tickets are ignored.
                    if (l <= scheduler.lastFlushedUs) {
                        ready = EmptyList.INSTANCE;
                    } else {
                        // currentUs only moves forward. An older ticket never rewinds it.
                        scheduler.currentUs = Math.max(scheduler.currentUs, l);
                        ready = scheduler.collectReady();
                    }
                }
                // Callbacks run outside the scheduler lock, so they may call back into the
                // scheduler.
                for (ReadyCompletion completion : (Iterable<ReadyCompletion>) ready) {
                    ((Function1) completion.callback).invoke(completion.drawUs);
                }
                return Unit.INSTANCE;
            default:
                CanvasRotationSession session = ((MainActivity)recipient).rotationSession.current;
                // Cancels only if the current session still has this id. A deadline from an
                // earlier session leaves a newer one alone.
                if (session != null && session.sessionId == ticket) {
                    ((MainActivity)recipient).rotationSession.cancel("rust-deadline");
                }
                return Unit.INSTANCE;
        }
    }
    public final int opcode;
    public final Object target;
    public final long ticket;
}
