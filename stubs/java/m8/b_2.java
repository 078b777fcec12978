// Stand-in for ktor-http's URL-encoding internals (io.ktor.http.CodecsKt: the private URL_ALPHABET
// and URL_PROTOCOL_PART byte sets and percentEncode), which the served ktor jar does not expose.
package m8;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class b_2 {
    /** Letters and digits. */
    public static final Set<Byte> a_3 = new HashSet<>();
    /** Characters that may stay unencoded in URL parts. */
    public static final Set<Byte> d = new HashSet<>();

    static {
        for (char c = 'a'; c <= 'z'; c++) {
            a_3.add((byte) c);
        }
        for (char c = 'A'; c <= 'Z'; c++) {
            a_3.add((byte) c);
        }
        for (char c = '0'; c <= '9'; c++) {
            a_3.add((byte) c);
        }
        for (char c : ":/?#[]@!$&'()*,;=-._~+".toCharArray()) {
            d.add((byte) c);
        }
    }

    private b_2() {
    }

    /** "%XX" with the byte's two upper-case hex digits. */
    public static String a(byte value) {
        return "%" + String.format(Locale.ROOT, "%02X", value & 0xFF);
    }
}
