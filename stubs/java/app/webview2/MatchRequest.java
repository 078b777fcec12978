// Stand-in for an Alipay SDK internal (the SDK is not served): an animation listener that acts
// only when the animation ends.
package app.webview2;

import android.view.animation.Animation;

public abstract class MatchRequest implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
