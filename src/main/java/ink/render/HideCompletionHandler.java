/*
 * Completion callback for a TimedOnceRunner that runs in one of two modes. In every mode but 0, it
 * takes a GlHideCompletion, and the first such call for its owner wins a lock-guarded flag. That
 * call queues a mode-0 handler on the owner's listener, if there is one, and passes the result to
 * the owner's scheduler. In mode 0, it takes a Function1 callback and forwards it, together with
 * the owner's createdAtNanos, to the owner's sink.finishRender.
 */
package ink.render;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class HideCompletionHandler extends Lambda implements Function1 {

    /**
     * Value 0 selects the finish-render forwarding. Any other value selects completion delivery.
     */
    public final int mode;
    public final TimedOnceRunner owner;

    public HideCompletionHandler(TimedOnceRunner owner, int mode) {
        super(1);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                Function1 callback = (Function1)value;
                this.owner.sink.finishRender(this.owner.createdAtNanos, callback);
                return Unit.INSTANCE;

            default:
                int shouldRun;
                GlHideCompletion result = (GlHideCompletion)value;
                // Only the first completion is delivered.
                synchronized (this.owner) {
                    if (this.owner.finished) {
                        shouldRun = 0;
                    } else {
                        shouldRun = 1;
                        this.owner.finished = true;
                    }
                }
                if (shouldRun == 0) {
                    return Unit.INSTANCE;
                } else {
                    OpenDeviceId listener = this.owner.listener;
                    if (listener != null) {
                        // The mode-0 handler is handed to the listener before the result reaches
                        // the scheduler. With no listener, only the scheduler call happens.
                        listener.launchOnce(new HideCompletionHandler(this.owner, 0));
                    }

                    this.owner.scheduler.invoke(result);
                    return Unit.INSTANCE;
                }
        }
    }
}
