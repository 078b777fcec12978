/*
 * Re-applies the paywall layout when the observed view's layout changes, but only for the session
 * this listener was created for. A listener still attached from an older session does nothing once
 * the controller has moved to another session or that session's token is no longer active.
 */
package app.canvas;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final PaywallNativeController controller;
    public final ActiveSession view;

    public LayoutChangeListener(PaywallNativeController paywallNativeController, ActiveSession activeSession) {
        this.controller = paywallNativeController;
        this.view = activeSession;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        PaywallNativeController paywallNativeController = this.controller;
        ActiveSession activeSession = paywallNativeController.currentSession;
        ActiveSession activeSession2 = this.view;
        // This is an identity comparison, so an equal but distinct session object does not count.
        if (activeSession == activeSession2 && activeSession2.token.isActive()) {
            paywallNativeController.applyLayout(activeSession2, false);
        }
    }
}
