/*
 * When its animation ends, hides the page view, then clears the container's animating flag.
 */
package app.webview2;

import android.view.animation.Animation;

public final class HideAnimationListener extends MatchRequest {
    public final PaywallContainer container;
    public final WebPageView view;

    public HideAnimationListener(PaywallContainer paywallContainer, WebPageView webPageView) {
        this.container = paywallContainer;
        this.view = webPageView;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        this.view.hide();
        // Cleared only at the end, so the flag stays set for the whole animation.
        this.container.animating = false;
    }
}
