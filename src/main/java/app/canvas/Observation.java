/*
 * Observable that wraps a single CanvasHintObservation and passes equality, hashing and the string
 * form through to it.
 */
package app.canvas;

import kotlin.jvm.internal.Intrinsics;

public final class Observation implements Observable {
    public final CanvasHintObservation observation;

    public Observation(CanvasHintObservation observation) {
        // getClass throws NullPointerException on null, so every instance holds a real
        // observation, which hashCode depends on.
        observation.getClass();
        this.observation = observation;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Observation)) return false;
        Observation that = (Observation) o;
        return Intrinsics.areEqual(this.observation, that.observation);
    }

    @Override
    public final int hashCode() {
        return this.observation.hashCode();
    }

    @Override
    public final String toString() {
        return "Observation(observation=" + this.observation + ")";
    }
}
