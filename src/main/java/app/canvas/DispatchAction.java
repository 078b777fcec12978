package app.canvas;

import android.graphics.Canvas;
import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.graphics.surface.SurfaceControlCompat;

public final class DispatchAction extends kotlin.jvm.internal.Lambda implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * target must be a SurfaceControlCompat.Transaction for kind 0 and a CanvasOverlayRenderer for
     * any other kind, or invoke
     * fails on the cast.
     */
    public DispatchAction(int kind, Object target) {
        super(1);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object o) {
        // Kind 0 runs or registers a callback; any other kind draws the target onto a canvas.
        switch (kind) {
            case 0:
                {
                    Function0 function = (Function0) o;
                    // On API 31 and later the callback runs when the transaction is committed
                    // instead of now. Older versions run it at once on the calling thread.
                    if (Build.VERSION.SDK_INT >= 31) {
                        SurfaceControlCompat.Transaction transaction = (SurfaceControlCompat.Transaction) this.target;
                        transaction.addTransactionCommittedListener(InkRenderer.Companion.getPOOL(), function::invoke);
                    } else {
                        function.invoke();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    Canvas canvas = (Canvas) o;
                    ((CanvasOverlayRenderer) this.target).drawLayer(canvas, false);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
