package ink.render;

import kotlin.jvm.functions.Function1;

/**
 * One waiter for a retained stroke update: the update to cover and the listener told the
 * RetainPresentation once the update is retained, or why it was not.
 */
public final class RetainListenerHolder {
    public final NativeMeshFrame update;
    public final Function1 listener;

    public RetainListenerHolder(NativeMeshFrame update, Function1 listener) {
        this.update = update;
        this.listener = listener;
    }

    @Override
    public final String toString() {
        return "RetainWaiter(update=" + this.update + ", callback=" + this.listener + ")";
    }
}
