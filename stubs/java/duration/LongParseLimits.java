// Stand-in for the digit-parsing limits of kotlin.time's ISO duration parser (internal to the
// Kotlin stdlib): a sign is allowed, a long value overflows past Long.MAX_VALUE and then
// saturates to overflowValue.
package duration;

public final class LongParseLimits {
    public static final LongParseLimits DEFAULT =
        new LongParseLimits(true, Long.MAX_VALUE / 10, (int) (Long.MAX_VALUE % 10), Long.MAX_VALUE);

    public final boolean allowSign;
    public final long maxQuotient;
    public final int maxLastDigit;
    public final long overflowValue;

    public LongParseLimits(boolean allowSign, long maxQuotient, int maxLastDigit, long overflowValue) {
        this.allowSign = allowSign;
        this.maxQuotient = maxQuotient;
        this.maxLastDigit = maxLastDigit;
        this.overflowValue = overflowValue;
    }
}
