package app.alipay;

import android.os.Looper;

import base.Unit;

import internal.Equality;
import internal.LambdaBase;

import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Completion step of a payment. [mode] 0 first removes the pending delayed task
 * when on the main thread, or posts a task to the main thread otherwise; both
 * modes then deliver the result map through [PayCallbacks.deliverResult].
 */
public final class CompletionCallable extends LambdaBase implements Function0 {
    public final int mode;
    public final PendingResult callback;
    public final Object arguments;

    public CompletionCallable(PendingResult callback, Map arguments, int mode) {
        super(0);
        this.mode = mode;
        this.callback = callback;
        this.arguments = arguments;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                // On the main thread the pending delayed task is removed and the field cleared
                // here; from other threads a task is posted to the main thread instead.
                if (Equality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                    io.sentry.android.core.internal.util.e_2 pending = PayCallbacks.pendingCallback;
                    if (pending != null) {
                        PayCallbacks.mainHandler.removeCallbacks(pending);
                    }
                    PayCallbacks.pendingCallback = null;
                } else {
                    PayCallbacks.mainHandler.post(new io.sentry.android.core.internal.util.e_2(3));
                }
                // The result is delivered whichever thread this runs on.
                PayCallbacks.deliverResult(callback, (Map) arguments);
                break;
            }
            // Other modes deliver without touching the pending delayed task.
            default: PayCallbacks.deliverResult(callback, (Map) arguments); break;
        }
        return Unit.INSTANCE;
    }
}
