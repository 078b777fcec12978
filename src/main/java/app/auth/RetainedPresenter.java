package app.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * Process-wide WeChat holder: the application context (set once the auth plugin is attached), the
 * activity the plugin is currently attached to (null while detached), the cached WeChat API, and
 * the manager of the single pending WeChat authorization, whose timeouts run on the main thread.
 */
public final class RetainedPresenter {
    public static Context context;
    public static Activity activity;
    public static IWXAPI api;

    public static final Lazy<AuthManager> flowHolder = LazyKt.lazy(() -> {
        Handler handler = new Handler(Looper.getMainLooper());
        // Runs the action after the delay in milliseconds; the returned function cancels it.
        return new AuthManager((delayMs, action) -> {
            Runnable task = () -> ((kotlin.jvm.functions.Function0) action).invoke();
            handler.postDelayed(task, (Long) delayMs);
            return (kotlin.jvm.functions.Function0<Unit>) () -> {
                handler.removeCallbacks(task);
                return Unit.INSTANCE;
            };
        });
    });

    private RetainedPresenter() {
    }
}
