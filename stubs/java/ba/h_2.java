// Stand-in for kotlin.text.StringsKt under its R8 name (kotlin-stdlib is served): X is trim, I is isBlank.
package ba;

public final class h_2 {
    private h_2() {}

    public static CharSequence X(String text) {
        return kotlin.text.StringsKt.trim(text);
    }

    public static boolean I(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
