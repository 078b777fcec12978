// Stand-in for the string concatenation helper of the Kotlin compiler that R8 merged under this
// name: the two strings joined.
package strings;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
