// androidx.window's WindowMetricsCalculator.Companion under the name the code uses (androidx.window,
// served): the one shared instance WindowDefaults (R8's copy of WindowMetricsCalculator) hands out,
// holding the served companion.
package window;

import androidx.window.layout.WindowMetricsCalculator;

public final class WindowDefaultsCompanion {
    public static final WindowDefaultsCompanion instance = new WindowDefaultsCompanion();

    public final WindowMetricsCalculator.Companion companion = WindowMetricsCalculator.Companion;

    private WindowDefaultsCompanion() {}
}
