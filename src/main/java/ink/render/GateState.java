package ink.render;

/**
 * State of the overlay retain gate met when a managed clear is prepared: released, unavailable,
 * or busy since a given time (GateBusy).
 */
public interface GateState {
}
