// Stand-in for kotlin.time.Duration's operations on its raw long form (internal to the Kotlin
// stdlib). Raw form: value shl 1 in nanoseconds (low bit 0) while |ns| <= MAX_NANOS, else
// milliseconds shl 1 or 1 (low bit 1); +-MAX_MILLIS milliseconds is infinite.
package duration;

public final class DurationValue {
    private static final long MAX_NANOS = 4611686018426999999L;
    private static final long MAX_MILLIS = 4611686018427387903L;
    private static final long MAX_NANOS_IN_MILLIS = MAX_NANOS / 1_000_000L;

    /** Duration.INFINITE in raw form. */
    public static final long INFINITE = (MAX_MILLIS << 1) + 1;

    private DurationValue() {
    }

    private static boolean isInMillis(long raw) {
        return (raw & 1L) == 1L;
    }

    private static boolean isInfinite(long raw) {
        return raw == INFINITE || raw == ofMillis(-MAX_MILLIS);
    }

    private static long ofNanos(long nanos) {
        return nanos << 1;
    }

    private static long ofMillis(long millis) {
        return (millis << 1) + 1;
    }

    private static long clampMillis(long millis) {
        return Math.max(-MAX_MILLIS, Math.min(MAX_MILLIS, millis));
    }

    private static long ofMillisNormalized(long millis) {
        if (-MAX_NANOS_IN_MILLIS <= millis && millis <= MAX_NANOS_IN_MILLIS) {
            return ofNanos(millis * 1_000_000L);
        }
        return ofMillis(clampMillis(millis));
    }

    private static long ofNanosNormalized(long nanos) {
        if (-MAX_NANOS <= nanos && nanos <= MAX_NANOS) {
            return ofNanos(nanos);
        }
        return ofMillis(nanos / 1_000_000L);
    }

    private static long addMixed(long thisMillis, long otherNanos) {
        long otherMillis = otherNanos / 1_000_000L;
        long resultMillis = thisMillis + otherMillis;
        if (-MAX_NANOS_IN_MILLIS <= resultMillis && resultMillis <= MAX_NANOS_IN_MILLIS) {
            long remainder = otherNanos - otherMillis * 1_000_000L;
            return ofNanos(resultMillis * 1_000_000L + remainder);
        }
        return ofMillis(clampMillis(resultMillis));
    }

    /** a + b; summing infinities of opposite signs is undefined and throws. */
    public static long plus(long a, long b) {
        if (isInfinite(a)) {
            if (!isInfinite(b) || (a ^ b) >= 0) {
                return a;
            }
            throw new IllegalArgumentException("Summing infinite durations of different signs yields an undefined result.");
        }
        if (isInfinite(b)) {
            return b;
        }
        long va = a >> 1;
        long vb = b >> 1;
        if (isInMillis(a) == isInMillis(b)) {
            return isInMillis(a) ? ofMillisNormalized(va + vb) : ofNanosNormalized(va + vb);
        }
        return isInMillis(a) ? addMixed(va, vb) : addMixed(vb, va);
    }
}
