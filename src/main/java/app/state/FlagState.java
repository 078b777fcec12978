package app.state;

/**
 * Latch of frame retention: active while retaining is allowed, inFlight while a retain runs,
 * pending when another request arrived meanwhile.
 */
public final class FlagState {
    public boolean active;
    public boolean inFlight;
    public boolean pending;
}
