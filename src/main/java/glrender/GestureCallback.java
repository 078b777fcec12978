package glrender;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The transparent view that hosts the real-point ink surface over the canvas. pending is true
 * while a redraw request is waiting to run.
 */
public class GestureCallback extends FrameLayout {
    public final AtomicBoolean pending = new AtomicBoolean(false);

    public GestureCallback(Context context) {
        super(context);
    }
}
