// Stand-in for the string concatenation R8 folded into one helper: prefix, first value, middle,
// second value.
package format;

public final class Messages {
    private Messages() {
    }

    public static String join(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }
}
