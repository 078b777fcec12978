/*
 * Mutable holder of a public count and an active flag, with no logic.
 */
package app.canvas;

public final class FlagCounter {

    public int count;
    public boolean active;
}
