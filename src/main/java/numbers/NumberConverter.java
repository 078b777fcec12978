package numbers;

import app.paywall.PaywallReplies;

/** The paywall reply map (see app.paywall.PaywallReplies.show). */
public final class NumberConverter {
    private NumberConverter() {
    }

    public static e9.f_2 resultFor(Long revision, String sessionId, String op, String ownership) {
        return PaywallReplies.show(revision, sessionId, op, ownership);
    }

    /** The value as a double when it is a number, else null. */
    public static Double toDouble(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }
}
