// Stand-in for androidx.cardview's RoundRectDrawable (package-private in cardview 1.0.0): a
// rounded-rect background with padding flags; the fields are what the caller reads and writes.
package cardshape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws a rounded rect over the bounds updateBounds last took, rounding by shadowSize, unlike
 * cardview's RoundRectDrawable, which rounds by its radius.
 */
public class CardBackgroundDrawable extends Drawable {
    public float cornerRadius;
    public float shadowSize;
    public boolean useCompatPadding;
    public boolean preventCornerOverlap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public void updateBounds(Rect rect) {
        if (rect == null) {
            rect = getBounds();
        }
        bounds.set(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(bounds, shadowSize, shadowSize, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
