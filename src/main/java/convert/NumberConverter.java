/*
 * Static entry points with no state. Each one forwards its four arguments unchanged to
 * PaywallReplies.show and returns whatever it returns, so payload and replyPayload behave the
 * same.
 */
package convert;

import app.paywall.PaywallReplies;

/** The paywall reply map (see app.paywall.PaywallReplies.show). */
public final class NumberConverter {
    /**
     * Only static calls are meant; the private constructor blocks instances.
     */
    private NumberConverter() {
    }

    public static e9.f_2 payload(Long revision, String sessionId, String op, String ownership) {
        return PaywallReplies.show(revision, sessionId, op, ownership);
    }

    public static e9.f_2 replyPayload(Long revision, String sessionId, String op, String ownership) {
        return PaywallReplies.show(revision, sessionId, op, ownership);
    }
}
