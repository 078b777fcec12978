/*
 * When its animation ends, removes the page view from the container, loads the stored name into
 * the container's own web page, and clears the animating flag last.
 */
package app.webview2;

import android.view.animation.Animation;

public final class RemoveViewAnimationListener extends MatchRequest {
    public final PaywallContainer container;
    public final String name;
    public final WebPageView view;

    public RemoveViewAnimationListener(PaywallContainer paywallContainer, WebPageView webPageView, String str) {
        this.container = paywallContainer;
        this.view = webPageView;
        this.name = str;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        WebPageView webPageView = this.view;
        PaywallContainer paywallContainer = this.container;
        paywallContainer.removeView(webPageView);
        paywallContainer.webPage.load(this.name);
        // Cleared after the load call, so the flag covers the whole swap.
        paywallContainer.animating = false;
    }
}
