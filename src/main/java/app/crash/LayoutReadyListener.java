/*
 * Waits for the first global layout pass of a root view, then unregisters itself and tells the
 * owner that the activity's layout is ready.
 */
package app.crash;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LayoutCallback owner;
    public final View rootView;
    public final Activity activity;

    public LayoutReadyListener(LayoutCallback owner, View rootView, Activity activity) {
        this.owner = owner;
        this.rootView = rootView;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // One-shot: stop listening after the first layout pass
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Removal happens first, so the owner is notified only once even if it causes another
        // layout pass.
        owner.onLayoutReady(activity);
    }
}
