package strings;

/** String building helpers that R8 outlined from the app's messages. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static String concat(String first, String second) {
        return first.concat(second);
    }

    /** "firstLabel" first "secondLabel" second "lastLabel", ready for one more value. */
    public static StringBuilder joinToBuilder(int first, String firstLabel, int second, String secondLabel,
            String lastLabel) {
        return new StringBuilder(firstLabel).append(first).append(secondLabel).append(second).append(lastLabel);
    }

    /** The builder's text with value, separator, next value and suffix appended. */
    public static String appendPartsAndBuild(StringBuilder sb, Object value, String separator, Object next, String suffix) {
        return sb.append(value).append(separator).append(next).append(suffix).toString();
    }
}
