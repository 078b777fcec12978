/*
 * Loading spinner view that draws a 270-degree arc with round caps. An endless, linear 0 to 360
 * animator sends its updates to RotationAnimationListener. The animator starts on attach while
 * running is true and is cancelled on detach, so it does not tick while the view is off screen.
 */
package app.canvas;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class SpinnerView extends View {
    public final Paint paint;
    public final float strokeWidth;
    public final RectF arcBounds;
    public boolean running;
    public final ValueAnimator animator;

    public SpinnerView(Context context, int color) {
        super(context);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 3 dp in pixels; at density 2.0 this is 6 px.
        this.strokeWidth = metrics.density * 3.0F;
        this.arcBounds = new RectF();
        this.running = true;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(this.strokeWidth);
        this.paint = paint;
        ValueAnimator rotation = ValueAnimator.ofFloat(0.0F, 360.0F);
        // One full 0 to 360 sweep every 900 ms, repeated with no end.
        rotation.setDuration(900L);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.addUpdateListener(new RotationAnimationListener(this));
        this.animator = rotation;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAttachedToWindow() && running) {
            // Avoids restarting an animator that is already running when the view is attached
            // again.
            if (!animator.isStarted()) {
                animator.start();
            }
        } else {
            animator.cancel();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the stroke inside the view. Example: a 48 by 48 view
        // with a 6 px stroke gets bounds 3, 3, 45, 45.
        float inset = strokeWidth / 2.0F;
        float right = getWidth() - inset;
        float bottom = getHeight() - inset;
        arcBounds.set(inset, inset, right, bottom);
        // -90 degrees starts the arc at the top; it sweeps clockwise 270 degrees, leaving a
        // quarter gap.
        canvas.drawArc(arcBounds, -90.0F, 270.0F, false, paint);
    }
}
