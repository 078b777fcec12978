/*
 * Outcome type that exposes a ready value; UncertainFailure implements it.
 */
package app.canvas;

public interface ReadyOutcome {
    public Object getReady();
}
