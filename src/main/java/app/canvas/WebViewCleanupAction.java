/*
 * Function0 that performs one teardown step on an ActiveSession and returns Unit. Kinds 0 to 6 act
 * on the WebView, the bridge listener or the document script, and any other kind dismisses the
 * session's dialog.
 */
package app.canvas;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.webkit.WebViewCompat;

// One step of tearing down a web session's WebView, bridge, script and dialog; the kind
// selects the step.
public final class WebViewCleanupAction extends Lambda implements Function0 {
    public final int kind;
    public final ActiveSession session;

    public WebViewCleanupAction(ActiveSession session, int i) {
        super(0);
        this.kind = i;
        this.session = session;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        ActiveSession activeSession = this.session;
        Unit unit = Unit.INSTANCE;
        ViewGroup viewGroup = null;
        switch (i) {
            case 0:
                activeSession.webView.stopLoading();
                return unit;
            case 1:
                WebView webView = activeSession.webView;
                // removeWebMessageListener removes by name, so this string must match the name the
                // listener was added under.
                WebViewCompat.removeWebMessageListener(webView, "gaganotePaywallBridge");
                return unit;
            case 2:
                // Removes the script handle kept on the session's documentScript.
                activeSession.documentScript.handle.remove();
                return unit;
            case 3:
                activeSession.webView.setWebChromeClient(null);
                return unit;
            case 4:
                // A plain WebViewClient replaces the current one instead of null, which stops the
                // old client's callbacks.
                activeSession.webView.setWebViewClient(new WebViewClient());
                return unit;
            case 5:
                // Removal happens only when the parent is a ViewGroup; with any other parent, or
                // none, this step does nothing.
                ViewParent parent = activeSession.webView.getParent();
                if (parent instanceof ViewGroup) {
                    viewGroup = (ViewGroup) parent;
                }
                if (viewGroup != null) {
                    viewGroup.removeView(activeSession.webView);
                }
                return unit;
            case 6:
                // destroy is meant for a WebView already out of the view hierarchy, which kind 5
                // takes care of.
                activeSession.webView.destroy();
                return unit;
            default:
                activeSession.dialog.dismiss();
                return unit;
        }
    }
}
