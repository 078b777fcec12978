/*
 * Funnels every Alipay completion through one shared slot and a per-payment guard, so a
 * PendingResult's result receives at most one delivery. completeOnce clears completionSlot's
 * reference only while it still holds this payment's PendingResult. It then runs a mode-0
 * CompletionCallable, which deals with pendingCallback and calls deliverResult. deliverResult
 * flips the PendingResult's AtomicBoolean guard and replies on the main thread, either directly
 * when already there or through mainHandler otherwise. errorResult builds the failure map used
 * when a payment cannot proceed.
 */
package app.alipay;

import android.os.Handler;
import android.os.Looper;

import base.Pair2;

import collections.DefaultArguments;
import collections.MapUtils;

import internal.Equality;

import app.log.AppLogger;

import app.surface.AtomicHolder;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Shared state and helpers that complete an Alipay payment exactly once and
 * deliver its result on the main thread.
 */
public final class PayCallbacks {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final AtomicHolder completionSlot = new AtomicHolder(25);
    public static volatile io.sentry.android.core.internal.util.e_2 pendingCallback;

    public static void completeOnce(PendingResult callback, Map map) {
        CompletionCallable complete = new CompletionCallable(callback, map, 0);
        AtomicReference field = (AtomicReference) completionSlot.reference;
        // The loop only succeeds while the slot holds this callback. A failed compareAndSet whose
        // current value still equals callback is retried. Any other value, such as null after an
        // earlier completion or a different payment's callback, means another completion already
        // won.
        while (!field.compareAndSet(callback, null)) {
            if (field.get() != callback) {
                AppLogger.warnDefaults(
                    "payment: alipay ignore duplicate completion",
                    DefaultArguments.EMPTY,
                    null,
                    12
                );
                return;
            }
        }

        complete.invoke();
    }

    public static final void deliverResult(PendingResult callback, Map map) {
        // Even when the slot lets a call through, this guard lets only the first delivery for this
        // PendingResult reach Flutter. Later deliveries are logged and dropped.
        if (!((AtomicBoolean) callback.guard.delegate).compareAndSet(false, true)) {
            AppLogger.info(
                "payment: alipay ignore late sdk result after recovery",
                DefaultArguments.EMPTY,
                4
            );
            return;
        }
        if (Equality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            callback.result.a(map);
        } else {
            PayResultTask task = new PayResultTask(callback, map);
            mainHandler.post(task);
        }
    }

    /**
     * The same string fills nativeCode, nativeMessage and errorMessage. For example,
     * errorResult("ACTIVITY_FINISHING") yields status failed with success, processing and
     * cancelled all false.
     */
    public static Map errorResult(String s) {
        return MapUtils.mapOf(
            new Pair2("provider", "alipay"),
            new Pair2("status", "failed"),
            new Pair2("success", Boolean.FALSE),
            new Pair2("processing", Boolean.FALSE),
            new Pair2("cancelled", Boolean.FALSE),
            new Pair2("nativeCode", s),
            new Pair2("nativeMessage", s),
            new Pair2("errorMessage", s)
        );
    }
}
