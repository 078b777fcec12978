package diagnostics.stall;

/**
 * The "nothing changed" result of a stall check: the main thread acked within the last second.
 */
public final class PaywallSessionSlot {
    public static final PaywallSessionSlot INSTANCE = new PaywallSessionSlot();

    private PaywallSessionSlot() {
    }
}
