// Stand-in for androidx.tracing's trace-label step under the name the code uses (the served
// tracing 1.2.0 keeps it private): a label longer than the platform allows is cut to 127 chars.
package common;

public final class JsonMapper {
    private JsonMapper() {
    }

    public static String sectionName(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }
}
