// Stand-in for androidx.core.view.WindowInsetsCompat under its R8 name (androidx.core is served): the
// window insets of a WindowMetrics.
package t;

import androidx.core.view.WindowInsetsCompat;

public final class c0_2 extends WindowInsetsCompat {
    public c0_2(WindowInsetsCompat insets) {
        super(insets);
    }
}
