// Stand-in for a mode check of the bundled analytics SDK (Minerix), which no registry serves:
// whether the mode in force matches the one asked about.
package app.util;

public final class ModeUtils {
    private ModeUtils() {
    }

    public static boolean matches(int mode, int expected) {
        return mode == expected;
    }
}
