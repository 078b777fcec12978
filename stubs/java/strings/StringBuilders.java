// Stand-in for an R8 outline of Kotlin's generated toString (string-builder appends) under the
// name the code calls.
package strings;

public final class StringBuilders {
    private StringBuilders() {
    }

    /** The builder's text with value, separator, next value and suffix appended. */
    public static String appendPartsAndBuild(StringBuilder sb, Object value, String separator, Object next, String suffix) {
        return sb.append(value).append(separator).append(next).append(suffix).toString();
    }
}
