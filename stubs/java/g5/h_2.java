// Stand-in for kotlin.text.Regex.find under its R8 name (kotlin-stdlib is served): e finds the
// next match from the given index, or null.
package g5;

import java.util.regex.Matcher;

public final class h_2 {
    private h_2() {}

    public static a0.v_2 e(Matcher matcher, int from, CharSequence input) {
        return matcher.find(from) ? new a0.v_2(matcher.toMatchResult()) : null;
    }
}
