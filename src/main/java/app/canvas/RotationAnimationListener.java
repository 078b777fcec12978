/*
 * Applies each animated value from a ValueAnimator as the SpinnerView's rotation in degrees; the
 * animator must produce Float values, or the cast fails.
 */
package app.canvas;

import android.animation.ValueAnimator;

public final class RotationAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final SpinnerView target;

    public RotationAnimationListener(SpinnerView target) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {

        animator.getClass();

        Object animated = animator.getAnimatedValue();
        animated.getClass();

        float degrees = ((Float) animated).floatValue();

        target.setRotation(degrees);
    }
}
