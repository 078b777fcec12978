/*
 * A callback that, once its value arrives, schedules a DispatchRunnable for the paywall session it
 * was created with, carrying the saved epoch.
 */
package app.canvas;

import android.webkit.ValueCallback;

import tasks.DispatchRunnable;

public final class PostLayoutCallback implements ValueCallback {
    public final PaywallNativeController controller;
    public final long epoch;
    public final ActiveSession view;

    public PostLayoutCallback(long j, ActiveSession activeSession, PaywallNativeController paywallNativeController) {
        this.controller = paywallNativeController;
        this.view = activeSession;
        this.epoch = j;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        // The delivered string is cast but not otherwise used; the callback serves only as a
        // trigger.
        String str = (String) obj;
        PaywallNativeController paywallNativeController = this.controller;
        ActiveSession activeSession = paywallNativeController.currentSession;
        ActiveSession activeSession2 = this.view;
        // Stale callbacks are dropped when the controller has switched sessions or the token is no
        // longer open.
        if (activeSession == activeSession2 && activeSession2.token.isOpen()) {
            long j = 200;
            // The first reveal waits 200 ms; once the session has been revealed, the dispatch is
            // posted with no delay.
            if (activeSession2.hasEverRevealed) {
                j = 0;
            }
            activeSession2.webView.postDelayed(new DispatchRunnable(paywallNativeController, activeSession2, this.epoch, 4), j);
        }
    }
}
