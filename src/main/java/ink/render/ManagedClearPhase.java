package ink.render;

/**
 * Steps of a managed clear: prepared and queued, waiting for the clearing transaction to commit,
 * then draining the retained slots.
 */
public enum ManagedClearPhase {
    PREPARING,
    AWAITING_COMMIT,
    DRAINING
}
