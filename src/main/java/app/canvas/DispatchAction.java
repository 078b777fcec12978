package app.canvas;

import android.graphics.Canvas;
import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.pay.NetworkClient;
import surface.SurfaceHost;

public final class DispatchAction extends t9.h_2 implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * target must be a SurfaceHost for kind 0 and a CanvasPainter for any other kind, or invoke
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
                    // On API 31 and later the callback is registered with the surface bridge
                    // instead of running now. Older versions run it at once on the calling thread.
                    if (Build.VERSION.SDK_INT >= 31) {
                        SurfaceHost surfaceHost = (SurfaceHost) this.target;
                        NetworkClient callback = new NetworkClient(function);
                        surfaceHost.bridge.register(InkRenderer.POOL, callback);
                    } else {
                        function.invoke();
                    }
                    return c9.v_2.a;
                }
            default:
                {
                    Canvas canvas = (Canvas) o;
                    CanvasPainter.draw((CanvasPainter) this.target, canvas, false);
                    return c9.v_2.a;
                }
        }
    }
}
