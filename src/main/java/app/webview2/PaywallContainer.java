package app.webview2;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * The H5 pay window: a view group shown over the paying activity, holding the web page views.
 * Its callers lock on it while they act on it. DispatchTask kind 19 closes the window by finishing
 * the activity; the animation listeners clear animating, and a failed page load sets
 * errorOccurred.
 */
public class PaywallContainer extends FrameLayout {
    public final Activity activity;
    public boolean animating;
    public boolean errorOccurred;

    public PaywallContainer(Activity activity) {
        super(activity);
        this.activity = activity;
    }
}
