package app.canvas;

/**
 * Result of RenderSyncTracker.validateAndBind: Invalidated or Recorded.
 */
public interface ProofOutcome {
}
