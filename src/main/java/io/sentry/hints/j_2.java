package io.sentry.hints;

/**
 * R8-merged companion object (one class for several enum and config companions, picked by an int
 * kind). Callers only construct it and keep the instance.
 */
public final class j_2 {
    public final int kind;

    public j_2(int kind) {
        this.kind = kind;
    }
}
