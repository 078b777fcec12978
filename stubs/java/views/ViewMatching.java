// Stand-in for the Flutter embedding's ViewUtils.traverseHierarchy under the name the code uses (the
// embedding is not served): whether the view or any view under it matches.
package views;

import android.view.View;
import android.view.ViewGroup;
import java.util.function.Predicate;

public final class ViewMatching {
    private ViewMatching() {}

    public static boolean anyMatch(View root, Predicate<View> matcher) {
        if (root == null) {
            return false;
        }
        if (matcher.test(root)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (anyMatch(group.getChildAt(i), matcher)) {
                    return true;
                }
            }
        }
        return false;
    }
}
