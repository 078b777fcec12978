/*
 * Holds a display's id, its current mode and its list of available modes. Equality and hashing use
 * all three, so two states with the same id, an equal current mode and an equal mode list compare
 * equal.
 */
package app.canvas;

import java.util.ArrayList;

/**
 * A display's id together with its current mode and its available modes.
 */
public final class CanvasDisplayState {
    public final int displayId;
    public final CanvasDisplayMode currentMode;
    /**
     * Compared and hashed through ArrayList equals and hashCode, which go element by element in
     * order, so the same modes in a different order give a different state.
     */
    public final ArrayList modes;

    public CanvasDisplayState(
            final int displayId,
            final CanvasDisplayMode currentMode,
            final ArrayList modes
    ) {
        this.displayId = displayId;
        this.currentMode = currentMode;
        this.modes = modes;
    }

    @Override
    public String toString() {
        return "CanvasDisplayState("
                + "displayId=" + displayId
                + ", currentMode=" + currentMode
                + ", modes=" + modes
                + ")";
    }

    @Override
    public int hashCode() {
        // Combines the three hashes with the usual 31 multiplier; currentMode and modes must be
        // non-null here and in equals, since both are dereferenced.
        int result = Integer.hashCode(displayId);
        result = 31 * result + currentMode.hashCode();
        result = 31 * result + modes.hashCode();
        return result;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CanvasDisplayState)) {
            return false;
        }
        final CanvasDisplayState candidate =
                (CanvasDisplayState) other;
        if (displayId != candidate.displayId) {
            return false;
        }
        if (!currentMode.equals(candidate.currentMode)) {
            return false;
        }
        return modes.equals(candidate.modes);
    }
}
