/*
 * Finds an OS version string from system properties and falls back to a pattern match in
 * Build.DISPLAY. readOsVersion queries PROPERTY_KEYS in order through firstValidProperty, using an
 * AsrEventHandler built with INSTANCE and the systemProperty name as the lookup, and uses the
 * VERSION_PATTERN result only when no property qualified. Throws are absorbed: a failing key
 * counts as empty, and a failure in the overall read returns null.
 */
package app.canvas;

import android.os.Build;

import java.util.List;
import java.util.regex.Matcher;

import kotlin.jvm.functions.Function1;

import app.asr.AsrEventHandler;

public final class HarmonyVersionReader {
    public static final HarmonyVersionReader INSTANCE = new HarmonyVersionReader();
    /**
     * Keys are tried in this order, and the first acceptable value wins even when a later key also
     * has one.
     */
    public static final List PROPERTY_KEYS = d9.k_2.E(new String[]{"hw_sc.build.platform.version", "hw_sc.build.os.version", "ro.build.version.harmony"});
    public static final ba.f_2 VERSION_PATTERN = new ba.f_2(0);

    // Returns the first trimmed value that is neither empty nor "unknown"; lookup failures count as empty.
    public static String firstValidProperty(List list, Function1 function1) {
        for (Object item : list) {
            String key = (String) item;
            Object value;
            try {
                String raw = (String) function1.invoke(key);
                if (raw != null) {
                    value = ba.h_2.X(raw).toString();
                } else {
                    value = null;
                }
                if (value == null) {
                    value = "";
                }
            } catch (Throwable throwable) {
                value = new c9.f_2(throwable);
            }
            // A lookup that throws becomes an empty candidate, so the search simply moves on to
            // the next key.
            if (value instanceof c9.f_2) {
                value = "";
            }
            String candidate = (String) value;
            // If every key is empty, unknown or failing, null is returned.
            if (candidate.length() > 0 && !candidate.equalsIgnoreCase("unknown")) {
                return candidate;
            }
        }
        return null;
    }

    public static String readOsVersion() {
        Object display;
        try {
            display = Build.DISPLAY;
        } catch (Throwable throwable) {
            display = new c9.f_2(throwable);
        }
        // A failing Build.DISPLAY read leaves an empty string to match against.
        String str = (String) (display instanceof c9.f_2 ? "" : display);
        AsrEventHandler systemProperty = new AsrEventHandler(1, INSTANCE, HarmonyVersionReader.class, "systemProperty", "systemProperty(Ljava/lang/String;)Ljava/lang/String;", 0, 0, 5);
        Object version;
        try {
            String property = firstValidProperty(PROPERTY_KEYS, systemProperty);
            version = property;
            Matcher matcher = VERSION_PATTERN.a.matcher(str);
            a0.v_2 match = g5.h_2.e(matcher, 0, str);
            String found = match != null ? (String) d9.j_2.Q(match.K()) : null;
            // The property wins unless it is null or fails ba.h_2.I; otherwise the value from the
            // pattern match is used, or null when nothing matched. The match is computed in both
            // cases.
            if (version == null || ba.h_2.I(property)) {
                version = found;
            }
        } catch (Throwable throwable) {
            version = new c9.f_2(throwable);
        }
        // A throw anywhere in the lookup or the match gives null, the same result as finding
        // nothing.
        return (String) (version instanceof c9.f_2 ? null : version);
    }
}
