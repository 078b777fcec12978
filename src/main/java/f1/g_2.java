package f1;

import paywall.PaywallController;

/**
 * What a paywall web-message listener was created for: the controller (b) and the id of the
 * session it serves (c).
 */
public final class g_2 {
    public final PaywallController b;
    public final String c;

    public g_2(PaywallController b, String c) {
        this.b = b;
        this.c = c;
    }
}
