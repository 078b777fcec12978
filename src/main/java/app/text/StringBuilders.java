package app.text;

/** toString helper of the generated data classes: appends the last field's value and the closing text. */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** Appends value and tail to sb and returns the whole text. */
    public static String appendTail(StringBuilder sb, String value, String tail) {
        sb.append(value);
        sb.append(tail);
        return sb.toString();
    }
}
