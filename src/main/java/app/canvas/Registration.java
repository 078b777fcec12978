/*
 * Value record that ties a window value and a generation to the ManagedCanvas listening for them;
 * two records are equal only when all three match.
 */
package app.canvas;

import app.crash.HashMix;
import format.StringBuilders;
import kotlin.jvm.internal.Intrinsics;

public final class Registration {
    public final long window;
    public final long generation;
    public final ManagedCanvas listener;

    public Registration(long window, long generation, ManagedCanvas listener) {
        // getClass rejects a null listener with NullPointerException, and equals, hashCode and
        // toString rely on the listener being present.
        listener.getClass();
        this.window = window;
        this.generation = generation;
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Registration)) return false;
        Registration that = (Registration) o;
        if (this.window != that.window) return false;
        if (this.generation != that.generation) return false;
        return Intrinsics.areEqual(this.listener, that.listener);
    }

    @Override
    public final int hashCode() {
        // The window's hash is multiplied by 31, HashMix.combine then folds in the generation, and
        // the listener's hash is added last.
        int result = Long.hashCode(this.window) * 31;
        result = HashMix.combine(this.generation, result, 31);
        return this.listener.hashCode() + result;
    }

    @Override
    public final String toString() {
        long j = this.window;
        // The builder that ofLong returns already holds the window between the two labels;
        // generation and listener are appended to it in field order.
        StringBuilder sb = StringBuilders.ofLong(j, "Registration(window=", ", generation=");
        sb.append(this.generation);
        sb.append(", listener=");
        sb.append(this.listener);
        sb.append(")");
        return sb.toString();
    }
}
