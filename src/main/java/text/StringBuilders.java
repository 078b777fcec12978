/*
 * Static helpers that build text in one StringBuilder: a start method writes prefix, value and the
 * next label, append methods add further label, value and next triples in place, and finish or
 * appendAllAndBuild closes it and returns the String. For example, of(5, "Point(x=", ", y=") holds
 * "Point(x=5, y=", and finish with 7 and ")" gives "Point(x=5, y=7)". The begin, start, startWith
 * and the single-value start*Fields methods all delegate to of, so they share one body.
 */
package text;

/** toString helpers of the generated data classes: a builder holding {@code prefix + value + next}. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /**
     * The long overload appends the number's decimal digits, so -3 becomes "-3".
     */
    public static StringBuilder of(long value, String prefix, String next) {
        return new StringBuilder(prefix).append(value).append(next);
    }

    /**
     * A null value is appended as the text "null".
     */
    public static StringBuilder of(Object value, String prefix, String next) {
        return new StringBuilder(prefix).append(value).append(next);
    }

    public static StringBuilder begin(long value, String prefix, String next) {
        return of(value, prefix, next);
    }

    public static StringBuilder begin(Object value, String prefix, String next) {
        return of(value, prefix, next);
    }

    public static StringBuilder start(long value, String prefix, String next) {
        return of(value, prefix, next);
    }

    public static StringBuilder start(Object value, String prefix, String next) {
        return of(value, prefix, next);
    }

    public static StringBuilder startWith(long value, String prefix, String next) {
        return of(value, prefix, next);
    }

    public static StringBuilder startWith(Object value, String prefix, String next) {
        return of(value, prefix, next);
    }

    public static StringBuilder startLongFields(long value, String prefix, String next) {
        return of(value, prefix, next);
    }

    /**
     * The int widens to long, so this call resolves to the long overload of rather than boxing to
     * Object.
     */
    public static StringBuilder startIntFields(int value, String prefix, String next) {
        return of(value, prefix, next);
    }

    /**
     * Two ints in one call: prefix, first, label, second, next; with 1, "(a=", 2, ", b=", ")" it
     * gives "(a=1, b=2)".
     */
    public static StringBuilder startIntFields(int first, String prefix, int second, String label, String next) {
        return new StringBuilder(prefix).append(first).append(label).append(second).append(next);
    }

    /**
     * The void append methods change the caller's builder and return nothing, so the caller goes
     * on with the same builder.
     */
    public static void appendField(StringBuilder builder, String label, long value, String next) {
        builder.append(label).append(value).append(next);
    }

    public static void appendField(StringBuilder builder, String label, Object value, String next) {
        builder.append(label).append(value).append(next);
    }

    public static void appendLong(StringBuilder builder, String label, long value, String next) {
        builder.append(label).append(value).append(next);
    }

    public static void appendLabeled(StringBuilder builder, String label, long value, String next) {
        builder.append(label).append(value).append(next);
    }

    public static void appendLabeled(StringBuilder builder, String label, Object value, String next) {
        builder.append(label).append(value).append(next);
    }

    public static void appendLabeledLong(StringBuilder builder, String label, long value, String next) {
        builder.append(label).append(value).append(next);
    }

    /**
     * Ends a chain by appending the last value and its suffix, then returning the whole text.
     */
    public static String finish(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Appends value, separator, next value and the label that follows. */
    public static StringBuilder appendAll(StringBuilder sb, Object value, String separator, Object next, String label) {
        return sb.append(value).append(separator).append(next).append(label);
    }

    /** The builder's text with value, separator, next value and suffix appended. */
    public static String appendAllAndBuild(StringBuilder sb, Object value, String separator, Object next, String suffix) {
        // The suffix goes into appendAll's label slot, so both methods write the same characters.
        return appendAll(sb, value, separator, next, suffix).toString();
    }
}
