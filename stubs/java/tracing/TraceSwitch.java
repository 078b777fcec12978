// Thin class under the name the code uses for androidx.tracing's Trace.isEnabled (served).
package tracing;

public final class TraceSwitch {
    private TraceSwitch() {
    }

    public static boolean isEnabled() {
        return androidx.tracing.Trace.isEnabled();
    }
}
