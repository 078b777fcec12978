/*
 * Immutable pairing of a presenter with a window value, with value equality over both.
 */
package app.canvas;

public final class RetiredManagedSurface {
    public final ManagedCanvas presenter;
    public final long window;

    /**
     * The constructor takes the window first, the reverse of the field and toString order.
     */
    public RetiredManagedSurface(long window, ManagedCanvas presenter) {
        this.presenter = presenter;
        this.window = window;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RetiredManagedSurface that)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(presenter, that.presenter)) {
            return false;
        }
        return window == that.window;
    }

    @Override
    public final int hashCode() {
        // presenter must be non-null here, though equals tolerates null.
        return Long.hashCode(window) + presenter.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "RetiredManagedSurface(presenter=" + presenter + ", window=" + window + ")";
    }
}
