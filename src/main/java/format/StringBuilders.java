package format;

/**
 * toString helper: a builder holding prefix, a long value and suffix.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder ofLong(long value, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb;
    }
}
