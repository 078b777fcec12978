package m;

/**
 * toString helpers that the code calls under this name.
 */
public final class a {
    private a() {
    }

    /** A builder holding prefix, a long value and suffix. */
    public static StringBuilder j(long value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }

    /** prefix followed by value. */
    public static String e(String prefix, Object value) {
        return prefix + value;
    }

    /** The builder's text with value, separator, next value and suffix appended. */
    public static String h(StringBuilder sb, Object value, String separator, Object next, String suffix) {
        return sb.append(value).append(separator).append(next).append(suffix).toString();
    }

    /** The builder's text with value and suffix appended. */
    public static String g(StringBuilder sb, Object value, String suffix) {
        return sb.append(value).append(suffix).toString();
    }
}
