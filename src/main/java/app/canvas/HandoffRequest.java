/*
 * Immutable value holding a three-argument callback together with two attempt counters. Equality
 * and hashing cover all three fields, so two requests match only when their callbacks are equal as
 * well.
 */
package app.canvas;

public final class HandoffRequest {
    public final kotlin.jvm.functions.Function3 clear;
    public final int prepareAttempts;
    public final int consecutiveUnavailableAttempts;

    public HandoffRequest(kotlin.jvm.functions.Function3 completion, int prepareAttempts,
                          int consecutiveUnavailableAttempts) {
        this.clear = completion;
        this.prepareAttempts = prepareAttempts;
        this.consecutiveUnavailableAttempts = consecutiveUnavailableAttempts;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HandoffRequest that)) {
            return false;
        }
        return clear.equals(that.clear) && prepareAttempts == that.prepareAttempts &&
                consecutiveUnavailableAttempts == that.consecutiveUnavailableAttempts;
    }

    @Override
    public final int hashCode() {
        // Example: callback hash 5, prepareAttempts 2 and consecutiveUnavailableAttempts 1 give (5
        // * 31 + 2) * 31 + 1 = 4868.
        int code = clear.hashCode() * 31 + prepareAttempts;
        return code * 31 + consecutiveUnavailableAttempts;
    }

    @Override
    public final String toString() {
        return "HandoffRequest(clear=" + clear + ", prepareAttempts=" + prepareAttempts +
                ", consecutiveUnavailableAttempts=" + consecutiveUnavailableAttempts + ")";
    }
}
