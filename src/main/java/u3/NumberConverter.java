/*
 * Passes revision, session id, op and ownership unchanged to PaywallReplies.show and returns its
 * result.
 */
package u3;

import app.paywall.PaywallReplies;

/** The paywall reply map (see app.paywall.PaywallReplies.show). */
public final class NumberConverter {
    private NumberConverter() {
    }

    public static e9.f_2 sessionPayload(Long revision, String sessionId, String op, String ownership) {
        return PaywallReplies.show(revision, sessionId, op, ownership);
    }
}
