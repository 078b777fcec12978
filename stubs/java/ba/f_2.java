// Stand-in for a kotlin.text.Regex under its R8 name (kotlin-stdlib is served); a is its Pattern.
// Kind 0 is HarmonyVersionReader's version pattern: a HarmonyOS version in Build.DISPLAY, such as
// "4.0.0" in "HarmonyOS 4.0.0".
package ba;

import java.util.regex.Pattern;

public final class f_2 {
    public final Pattern a;

    public f_2(int kind) {
        this.a = Pattern.compile("(?<=HarmonyOS[ _-]?)\\d+(?:\\.\\d+)*", Pattern.CASE_INSENSITIVE);
    }
}
