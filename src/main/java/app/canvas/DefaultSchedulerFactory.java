package app.canvas;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * PaywallNativeController's default scheduler: posts the given Runnable to the main thread.
 */
public final class DefaultSchedulerFactory extends Lambda implements Function1 {
    public static final DefaultSchedulerFactory INSTANCE = new DefaultSchedulerFactory();

    private DefaultSchedulerFactory() {
        super(1);
    }

    @Override
    public Object invoke(Object task) {
        new Handler(Looper.getMainLooper()).post((Runnable) task);
        return Unit.INSTANCE;
    }
}
