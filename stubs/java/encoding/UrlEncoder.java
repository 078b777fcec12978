// Stand-in for ktor-http's private URL-encoding tables (Codecs.kt): the unreserved and safe byte
// sets and percent-encoding of one byte, as DispatchLambda kind 15 uses them.
package encoding;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class UrlEncoder {
    /** RFC 3986 unreserved characters: letters, digits and - . _ ~ */
    public static final Set<Byte> unreserved = new HashSet<>();
    /** Characters that may stay as they are in an encoded URL part: ! $ & ' ( ) * + , ; = : @ / ? */
    public static final Set<Byte> safe = new HashSet<>();

    static {
        for (char c = 'a'; c <= 'z'; c++) unreserved.add((byte) c);
        for (char c = 'A'; c <= 'Z'; c++) unreserved.add((byte) c);
        for (char c = '0'; c <= '9'; c++) unreserved.add((byte) c);
        for (char c : "-._~".toCharArray()) unreserved.add((byte) c);
        for (char c : "!$&'()*+,;=:@/?".toCharArray()) safe.add((byte) c);
    }

    private UrlEncoder() {
    }

    /** %XX with upper-case hex digits. */
    public static String percentEncode(byte value) {
        return String.format(Locale.ROOT, "%%%02X", value & 0xff);
    }
}
