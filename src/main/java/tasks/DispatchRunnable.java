package tasks;

import androidx.webkit.WebViewCompat;

import app.canvas.ActiveSession;
import app.canvas.LayoutCompleteListener;
import app.canvas.PaywallNativeController;

/**
 * Posted after the paywall layout script has run (kind 4): asks the WebView for a visual state
 * callback for this layout revision, which reveals the page once it has been drawn. Nothing is
 * posted when the session is no longer current.
 */
public final class DispatchRunnable implements Runnable {
    public final PaywallNativeController controller;
    public final ActiveSession session;
    public final long revision;
    public final int kind;

    public DispatchRunnable(PaywallNativeController controller, ActiveSession session, long revision, int kind) {
        this.controller = controller;
        this.session = session;
        this.revision = revision;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (controller.currentSession != session) {
            return;
        }
        WebViewCompat.postVisualStateCallback(session.webView, revision,
                new LayoutCompleteListener(revision, session, controller));
    }
}
