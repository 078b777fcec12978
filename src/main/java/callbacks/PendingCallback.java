package callbacks;

import kotlin.jvm.functions.Function0;

/**
 * A callback waiting to run once: pending holds what it waits on; onComplete runs when it is done.
 */
public final class PendingCallback {
    public final Function0 onComplete;
    public volatile Object pending;

    public PendingCallback(Function0 onComplete) {
        this.onComplete = onComplete;
    }
}
