/*
 * Sends a Flutter payment call to one of two flows, each guarded by a single shared slot claimed
 * with compareAndSet, so a second call made while one is pending gets PAYMENT_IN_PROGRESS at once.
 * Alipay claims PayCallbacks.completionSlot and moves the payment onto the UI thread. WeChat
 * claims WechatPayHelper.pendingCallback, records the app id, sends a PayReq and then schedules a
 * timeout. Bad input is answered through result.success with an error map, never through
 * result.error.
 */
package app.alipay;

import android.app.Activity;
import app.auth.RetainedPresenter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts a payment from Flutter and answers with the payment's result map once it completes.
 * wechatPay sends WeChat's PayReq; WXPayEntryActivity finishes the request when WeChat answers.
 * alipay runs PayTask.payV2 through PayRunnable. One payment of each kind at a time.
 */
public final class PaymentMethodHandler implements MethodChannel.MethodCallHandler {
    public final Activity activity;

    public PaymentMethodHandler(Activity activity) {
        this.activity = activity;
        // Only the first handler built sets this application context; later handlers keep the
        // earlier one, which wechatPay uses for its preferences.
        if (RetainedPresenter.context == null) {
            RetainedPresenter.context = activity.getApplicationContext();
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "wechatPay":
                wechatPay(call, result);
                return;
            case "alipay": {
                String orderInfo = call.argument("orderInfo");
                // A missing orderInfo is answered before the slot is claimed, so it never blocks a
                // later payment.
                if (orderInfo == null) {
                    result.success(PayCallbacks.errorResult("INVALID_ORDER_INFO"));
                    return;
                }
                PendingResult pending = new PendingResult((io.flutter.plugin.common.a) result);
                // If another Alipay payment already holds the slot, this call is refused and the
                // pending one keeps it.
                if (!((AtomicReference) PayCallbacks.completionSlot.reference).compareAndSet(null, pending)) {
                    result.success(PayCallbacks.errorResult("PAYMENT_IN_PROGRESS"));
                    return;
                }
                // PayRunnable takes the pending wrapper, not the raw result.
                activity.runOnUiThread(new PayRunnable(activity, pending, orderInfo));
                return;
            }
            default:
                result.notImplemented();
        }
    }

    /** The request id goes to WeChat as extData and comes back in its PayResp. */
    private void wechatPay(MethodCall call, MethodChannel.Result result) {
        String appId = call.argument("appId");
        if (appId == null) {
            result.success(WechatPayHelper.failureResult("INVALID_APP_ID"));
            return;
        }
        String requestId = UUID.randomUUID().toString();
        PayRequest request = new PayRequest(appId, requestId, result);
        // The slot is claimed before the install and send checks, so those failures report through
        // finish with this request rather than through result.
        if (!WechatPayHelper.pendingCallback.compareAndSet(null, request)) {
            result.success(WechatPayHelper.failureResult("PAYMENT_IN_PROGRESS"));
            return;
        }
        WechatPayHelper.activePaymentAppId.set(appId);
        // The active app id is stored both in memory and in the gaganote_wechat_pay preferences.
        RetainedPresenter.context.getSharedPreferences("gaganote_wechat_pay", 0)
                .edit().putString("active_payment_app_id", appId).apply();
        IWXAPI api = WechatPayHelper.getApi(appId);
        if (!api.isWXAppInstalled()) {
            WechatPayHelper.finish(request, WechatPayHelper.failureResult("WECHAT_NOT_INSTALLED"));
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = call.argument("partnerId");
        req.prepayId = call.argument("prepayId");
        req.packageValue = call.argument("packageValue");
        req.nonceStr = call.argument("nonceStr");
        req.timeStamp = call.argument("timeStamp");
        req.sign = call.argument("sign");
        // extData is how the answer is matched back to this request.
        req.extData = requestId;
        if (!api.sendReq(req)) {
            WechatPayHelper.finish(request, WechatPayHelper.failureResult("WECHAT_SEND_FAILED"));
            return;
        }
        // A timeout is scheduled only once sendReq has succeeded; every earlier exit has already
        // answered.
        TimeoutTask.SCHEDULE_TIMEOUT.invoke();
    }
}
