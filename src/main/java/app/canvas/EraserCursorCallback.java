package app.canvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import kotlin.jvm.functions.Function1;

/**
 * Kind 1 draws the eraser ring of its cursor on the canvas it is handed: a grey outline at the
 * cursor's position and radius; nothing while the radius is not positive.
 */
public final class EraserCursorCallback extends kotlin.jvm.internal.Lambda implements Function1 {
    public final int kind;
    public final EraserCursor cursor;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public EraserCursorCallback(int kind, EraserCursor cursor) {
        super(1);
        this.kind = kind;
        this.cursor = cursor;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.GRAY);
    }

    @Override
    public final Object invoke(Object obj) {
        Canvas canvas = (Canvas) obj;
        EraserCursor eraser = this.cursor;
        if (eraser.radius > 0f) {
            canvas.drawCircle(eraser.x, eraser.y, eraser.radius, paint);
        }
        return kotlin.Unit.INSTANCE;
    }
}
