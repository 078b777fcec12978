package d9;

/**
 * The form credentials, phone numbers and codes are sent in, under the short name the call bodies
 * use: the value with surrounding whitespace removed (as auth's normalized()).
 */
public final class v_2 {
    private v_2() {
    }

    public static String g(String value) {
        return value.trim();
    }
}
