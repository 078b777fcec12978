/*
 * Three ways a handoff delivery can end, held by FreezeFrameHandoffResult.
 */
package app.canvas;

public enum DeliveryOutcome {
    DELIVERED,
    FAILED,
    ABANDONED;
}
