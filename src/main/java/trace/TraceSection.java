/*
 * Opens an Android trace section with a length-limited name, passed through d_2.r before
 * Trace.beginSection.
 */
package trace;

import android.os.Trace;

import p.d_2;

public abstract class TraceSection implements AutoCloseable {
    public static String truncate(String sectionName) {
        // Names of 124 characters or more are cut to their first 124 and suffixed with three dots,
        // so 130 characters become 127. A 123-character name is kept as is.
        int maxNameLength = 124;

        return sectionName.length() < maxNameLength
                ? sectionName
                : sectionName.substring(0, maxNameLength).concat("...");
    }

    public static void beginSection(String sectionName) {
        Trace.beginSection(d_2.r(truncate(sectionName)));
    }
}
