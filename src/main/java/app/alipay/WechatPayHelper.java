/*
 * Completes one in-flight WeChat payment at a time and builds the result maps it hands back.
 * finish atomically clears pendingCallback and activePaymentAppId, cancels the timeout work,
 * removes the persisted id from shared preferences and delivers the map to the request's callback
 * on the main thread. buildResult and failureResult produce maps with the same eight keys. getApi
 * keeps one IWXAPI per app id, and maskId shortens ids for logs. finish and getApi throw if
 * RetainedPresenter.context has not been set.
 */
package app.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.auth.RetainedPresenter;
import app.log.AppLogger;
import app.recording.ImagePickResult;

import kotlin.Pair;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.collections.MapsKt;

import ink.render.FunctionRunner;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

public final class WechatPayHelper {

    /**
     * Only the call whose compareAndSet swaps pendingCallback from this exact request to null runs
     * the completion. The loop retries only while the reference still holds this request. If the
     * request is already cleared or another request is pending, control falls through to the
     * duplicate warning.
     */
    public static void finish(PayRequest request, Map<String, Object> result) {
        String appId = request.orderInfo;
        do {
            if (pendingCallback.compareAndSet(request, null)) {
                // On the main thread the timeout cancel runs at once; on any other thread it is
                // posted to mainHandler.
                if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                    TimeoutTask.CANCEL_TIMEOUT.invoke();
                } else {
                    mainHandler.post(new FunctionRunner(TimeoutTask.CANCEL_TIMEOUT, 1));
                }
                // removeCallbacks drops any queued post of this runnable on mainHandler, so it
                // cannot fire after completion.
                Runnable timeout = request.transport;
                if (timeout != null) {
                    mainHandler.removeCallbacks(timeout);
                }
                // Clears the active id only while it is still the same object as this request's
                // orderInfo; if another payment's id has replaced it, that id is left in place.
                do {
                    if (activePaymentAppId.compareAndSet(appId, null)) break;
                } while (activePaymentAppId.get() == appId);

                // Without an app context this throws after the in-memory state is cleared, so the
                // persisted id is kept and the callback is not called.
                Context ctx = RetainedPresenter.context;
                if (ctx == null) {
                    throw new IllegalStateException("WechatLoginManager not initialized");
                }

                // Mode 0 is MODE_PRIVATE. apply() writes asynchronously, so the removal may reach
                // disk after the callback runs.
                ctx.getSharedPreferences("gaganote_wechat_pay", 0)
                        .edit().remove("active_payment_app_id").apply();

                // Like the timeout cancel, the callback is called directly on the main thread and
                // posted otherwise.
                if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                    request.callback.success(result);
                } else {
                    mainHandler.post(new ImagePickResult(3, request, result));
                }
                return;
            }
        } while (pendingCallback.get() == request);

        // Reached when this request is no longer the pending one; only the masked id is logged.
        AppLogger.warnDefaults(
                "payment: wechat ignore duplicate completion",
                Collections.singletonMap("appIdMasked", maskId(appId)), null, 12);
    }


    /**
     * All three text fields carry the same errorMessage, and every flag is false, so callers see
     * the same key set as from buildResult.
     */
    public static Map<String, Object> failureResult(String errorMessage) {
        return MapsKt.mapOf(
                new Pair("provider", "wechat"),
                new Pair("status", "failed"),
                new Pair("success", Boolean.FALSE),
                new Pair("processing", Boolean.FALSE),
                new Pair("cancelled", Boolean.FALSE),
                new Pair("nativeCode", errorMessage),
                new Pair("nativeMessage", errorMessage),
                new Pair("errorMessage", errorMessage)
        );
    }


    /**
     * errCode 0 maps to successLike, -2 to cancelled and anything else to failed. For example,
     * errCode -1 with a null errStr gives status failed, success false, nativeCode "-1" and the
     * built-in fallback text as errorMessage. errorMessage stays null unless the status is failed.
     */
    public static Map<String, Object> buildResult(int errCode, String errStr) {
        final String status;
        if (errCode == 0) {
            status = "successLike";
        } else if (errCode == -2) {
            status = "cancelled"; // user cancel
        } else {
            status = "failed";
        }

        return MapsKt.mapOf(
                new Pair("provider", "wechat"),
                new Pair("status", status),
                new Pair("success", status.equals("successLike")),
                new Pair("processing", Boolean.FALSE),
                new Pair("cancelled", status.equals("cancelled")),
                new Pair("nativeCode", String.valueOf(errCode)), // error code
                new Pair("nativeMessage", errStr), // error info
                new Pair("errorMessage", status.equals("failed") ? ((errStr != null) ? errStr : "微信支付失败") : null)
        );
    }

    /**
     * Main-looper handler used to post timeout cancellation and callback delivery from background
     * threads.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The payment request currently awaiting completion.
     */
    public static final AtomicReference<PayRequest> pendingCallback = new AtomicReference<>(null);

    /**
     * App id of the payment in progress.
     */
    public static final AtomicReference<String> activePaymentAppId = new AtomicReference<>(null);
    /**
     * Cache IWXAPI instances to avoid repeated creation and centralize registerApp.
     * Key: app_id
     */
    public static final ConcurrentHashMap<String, IWXAPI> apiCache = new ConcurrentHashMap<>();

    /**
     * Throws IllegalStateException when no app context is set. Under a race, putIfAbsent makes every caller get
     * the first cached instance, and the losing instance is dropped after registerApp.
     */
    public static IWXAPI getApi(final String appId) {
        // Fast path: an already cached instance is returned without touching the context.
        IWXAPI cached = apiCache.get(appId);
        if (cached != null) return cached;

        Context ctx = RetainedPresenter.context;
        if (ctx == null) {
            throw new IllegalStateException("WechatLoginManager not initialized");
        }

        IWXAPI created = WXAPIFactory.createWXAPI(ctx, appId, true);
        created.registerApp(appId);

        IWXAPI prev = apiCache.putIfAbsent(appId, created);
        return (prev != null) ? prev : created;
    }

    public static volatile io.sentry.android.core.internal.util.e_2 sentryLogger;

    /**
     * Returns null or blank input unchanged, and "***" for up to four characters. Longer input
     * keeps its last four, so "wx12345678" becomes "***5678".
     */
    public static String maskId(String s) {
        if (s == null || kotlin.text.StringsKt.isBlank(s)) return s;
        int n = s.length();
        if (n <= 4) return "***";
        return "***" + s.substring(n - Math.min(4, n));
    }
}
