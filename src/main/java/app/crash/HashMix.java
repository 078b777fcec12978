package app.crash;

/**
 * Hash-code steps for long fields: (acc + Long.hashCode(value)) * mul. The code calls the same
 * step under several names.
 */
public final class HashMix {
    private HashMix() {
    }

    public static int mix(long value, int acc, int mul) {
        return (acc + Long.hashCode(value)) * mul;
    }

    public static int mix(int value, int acc, int mul) {
        return (acc + Integer.hashCode(value)) * mul;
    }

    public static int mixLong(long value, int acc, int mul) {
        return mix(value, acc, mul);
    }

    public static int combine(long value, int acc, int mul) {
        return mix(value, acc, mul);
    }

    public static int a(long value, int acc, int mul) {
        return mix(value, acc, mul);
    }

    /** prefix + first + middle + second, for range failure messages. */
    public static String rangeMessage(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }

    public static String describeRange(int first, int second, String prefix, String middle) {
        return rangeMessage(first, second, prefix, middle);
    }

    /** prefix + value + suffix. */
    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /** A credential, phone number or code in the form it is sent in (see d9.v_2.g). */
    public static String encode(String value) {
        return d9.v_2.g(value);
    }
}
