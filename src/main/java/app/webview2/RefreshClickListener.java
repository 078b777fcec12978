/*
 * Click handler for the page's back and refresh buttons. It disables the tapped view, then goes
 * back or reloads under the paywall container's lock; without a controller the click is ignored.
 */
package app.webview2;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    public final WebPageView host;

    public RefreshClickListener(WebPageView webPageView) {
        this.host = webPageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PageController pageController = this.host.controller;
        if (pageController != null) {
            // Briefly disable the button to ignore repeated taps
            view.setEnabled(false);
            // The view is handed to a task posted 256 ms later on the page's shared handler.
            WebPageView.handler.postDelayed(new app.permission.DispatchTask(20, view), 256L);
            WebPageView webPageView = this.host;
            if (view == webPageView.backButton) {
                PaywallContainer paywallContainer = (PaywallContainer) pageController;
                synchronized (paywallContainer) {
                    paywallContainer.goBack();
                }
                return;
            }
            if (view == webPageView.refreshButton) {
                PaywallContainer paywallContainer2 = (PaywallContainer) pageController;
                synchronized (paywallContainer2) {
                    webPageView.getWebView().reload();
                    // 4 is INVISIBLE, which keeps layout space; WebViewClientImpl shows the button
                    // again when a page finishes or fails.
                    webPageView.getRefreshButton().setVisibility(4);
                }
            }
        }
    }
}
