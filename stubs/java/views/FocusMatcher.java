// Stand-in for a Flutter embedding lambda under the name the code uses (the embedding is not served):
// kind 22 is ViewUtils.childHasFocus's test, whether a view has focus.
package views;

import android.view.View;
import java.util.function.Predicate;

public final class FocusMatcher implements Predicate<View> {
    public final int kind;

    public FocusMatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(View view) {
        return view.hasFocus();
    }
}
