// Stand-in for the companion object of androidx.window's WindowMetricsCalculator (androidx.window is
// not served): the one shared instance WindowDefaults hands out.
package window;

public final class WindowDefaultsCompanion {
    public static final WindowDefaultsCompanion instance = new WindowDefaultsCompanion();

    private WindowDefaultsCompanion() {}
}
