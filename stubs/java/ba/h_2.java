// Stand-in for kotlin.text.StringsKt under its R8 name.
package ba;

public final class h_2 {
    private h_2() {
    }

    /** StringsKt.isBlank. */
    public static boolean I(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    /** StringsKt.trim. */
    public static CharSequence X(CharSequence text) {
        return kotlin.text.StringsKt.trim(text);
    }
}
