/*
 * Receives WeChat payment callbacks. After a consent check, each launch or new intent goes to the
 * WeChat API for an app id, which is taken from WechatPayHelper state or from stored preferences.
 * That API calls back onReq or onResp on this activity. onResp matches a pay response to the
 * pending request through its extData and finishes that request with a result map. Control then
 * goes back to MainActivity. The pending request and the active app id live in WechatPayHelper,
 * not here.
 */
package com.obnevio.gaganote.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import kotlin.Pair;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.obnevio.gaganote.MainActivity;

import kotlin.collections.MapsKt;

import app.log.AppLogger;

import app.alipay.PayRequest;
import app.alipay.WechatPayHelper;

import java.util.Collections;
import java.util.Map;

import app.auth.RetainedPresenter;

import app.guard.ActivityGuard;

import kotlin.text.StringsKt;

public final class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Starts MainActivity, then finishes this activity; overridePendingTransition(0, 0) after
     * finish suppresses the exit animation so the hand-back is not visible.
     */
    public final void returnToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(872415232);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    public final void handleWechatIntent(Intent intent, String source) {
        // With no intent there is nothing for the WeChat API to dispatch, so the activity logs and
        // leaves at once.
        if (intent == null) {
            AppLogger.warnDefaults("payment: wechat pay null intent", Collections.singletonMap("source", source), null, 12);
            returnToMainActivity();
            return;
        }
        Handler handler = WechatPayHelper.mainHandler;
        // App id resolution: active id, then the pending request, then the stored one
        String appId = (String) WechatPayHelper.activePaymentAppId.get();
        if (appId == null) {
            PayRequest payRequest = (PayRequest) WechatPayHelper.pendingCallback.get();
            if (payRequest != null) {
                // The pending request's orderInfo field serves as the app id in this fallback.
                appId = payRequest.orderInfo;
            } else {
                appId = null;
            }
            if (appId == null) {
                Context context = RetainedPresenter.context;
                if (context != null) {
                    String storedAppId = context.getSharedPreferences("gaganote_wechat_pay", 0).getString("active_payment_app_id", null);
                    // A blank stored value is treated the same as a missing one.
                    if (storedAppId != null && !StringsKt.isBlank(storedAppId)) {
                        appId = storedAppId;
                    } else {
                        appId = null;
                    }
                } else {
                    // Only reached when both earlier sources are null; without a context the
                    // preferences cannot be read, so this throws instead of falling through.
                    throw new IllegalStateException("WechatLoginManager not initialized");
                }
            }
        }
        if (appId == null) {
            // With all three sources empty, the fixed literal id is logged in masked form and then
            // used for the API lookup.
            AppLogger.warnDefaults("payment: wechat pay fallback appId", Collections.singletonMap("appIdMasked", WechatPayHelper.maskId("YOUR_WECHAT_APP_ID")), null, 12);
        }
        if (appId == null) {
            appId = "YOUR_WECHAT_APP_ID";
        }
        Pair[] fields = new Pair[3];
        // handleIntent parses the intent and, when it recognizes it, calls back onReq or onResp on
        // this activity as the handler.
        Boolean handled = Boolean.valueOf(WechatPayHelper.getApi(appId).handleIntent(intent, this));
        fields[0] = new Pair("source", source);
        fields[1] = new Pair("handled", handled);
        fields[2] = new Pair("action", intent.getAction());
        AppLogger.info("payment: wechat pay handleIntent", MapsKt.mapOf(fields), 4);
        // If the intent was not handled, no callback will close the activity, so it returns to
        // MainActivity here.
        if (!handled.booleanValue()) {
            returnToMainActivity();
        }
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without consent the intent is dropped unprocessed and the activity just finishes;
        // onNewIntent applies the same check.
        if (!ActivityGuard.hasConsent(this)) {
            finish();
        } else {
            handleWechatIntent(getIntent(), "onCreate");
        }
    }

    @Override // android.app.Activity
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!ActivityGuard.hasConsent(this)) {
            finish();
            return;
        }
        // Keeps getIntent in step with the newest delivery before it is handled.
        setIntent(intent);
        handleWechatIntent(intent, "onNewIntent");
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        // Requests from WeChat are only logged.
        AppLogger.info("payment: wechat pay onReq", Collections.singletonMap("type", baseReq != null ? Integer.valueOf(baseReq.getType()) : null), 4);
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        String respErrStr = baseResp != null ? baseResp.errStr : null;
        AppLogger.info("payment: wechat pay onResp", MapsKt.mapOf(new Pair("type", baseResp != null ? Integer.valueOf(baseResp.getType()) : null), new Pair("errCode", baseResp != null ? Integer.valueOf(baseResp.errCode) : null), new Pair("hasErrStr", Boolean.valueOf(!(respErrStr == null || StringsKt.isBlank(respErrStr))))), 4);
        // Type 5 is a pay response
        if (baseResp != null && baseResp.getType() == 5) {
            // Only a PayResp carries extData; any other object of type 5 leaves extData null and
            // takes the blank-extData path.
            PayResp payResp = baseResp instanceof PayResp ? (PayResp) baseResp : null;
            Handler handler = WechatPayHelper.mainHandler;
            int errCode = baseResp.errCode;
            String errStr = baseResp.errStr;
            String extData;
            if (payResp != null) {
                extData = payResp.extData;
            } else {
                extData = null;
            }
            AppLogger.info("payment: wechat handlePayResult", MapsKt.mapOf(new Pair("errCode", Integer.valueOf(errCode)), new Pair("hasErrStr", Boolean.valueOf(!(errStr == null || StringsKt.isBlank(errStr)))), new Pair("hasExtData", Boolean.valueOf(!(extData == null || StringsKt.isBlank(extData))))), 4);
            PayRequest payRequest = (PayRequest) WechatPayHelper.pendingCallback.get();
            // With no pending request there is nothing to finish, so the result is only logged.
            if (payRequest == null) {
                AppLogger.warnDefaults("payment: wechat ignore late callback", Collections.singletonMap("errCode", Integer.valueOf(errCode)), null, 12);
            } else if (extData != null && !StringsKt.isBlank(extData)) {
                // extData must equal the pending request's id; a mismatch is treated as stale
                // and leaves the current request pending.
                if (!extData.equals(payRequest.requestId)) {
                    AppLogger.warnDefaults("payment: wechat ignore stale callback", MapsKt.mapOf(new Pair("errCode", Integer.valueOf(errCode)), new Pair("extDataMasked", WechatPayHelper.maskId(extData))), null, 12);
                } else {
                    // Matching ids: the pending request is finished with the result built from
                    // errCode and errStr.
                    WechatPayHelper.finish(payRequest, WechatPayHelper.buildResult(errCode, errStr));
                }
            } else {
                AppLogger.warnDefaults("payment: wechat blank extData callback", Collections.singletonMap("errCode", Integer.valueOf(errCode)), null, 12);
                // Without extData the response cannot be matched to a request, so only errCode 0
                // goes through buildResult; any other code, e.g. -2, finishes the request with a
                // processing map whose nativeCode is "-2" instead of a failure.
                Map buildResult = errCode == 0 ? WechatPayHelper.buildResult(errCode, errStr) : MapsKt.mapOf(new Pair("provider", "wechat"), new Pair("status", "processing"), new Pair("success", Boolean.FALSE), new Pair("processing", Boolean.TRUE), new Pair("cancelled", Boolean.FALSE), new Pair("nativeCode", String.valueOf(errCode)), new Pair("nativeMessage", errStr != null ? errStr : "微信支付结果确认中"), new Pair("errorMessage", "微信支付结果确认中，请稍后刷新"));
                WechatPayHelper.finish(payRequest, buildResult);
            }
        } else {
            AppLogger.warnDefaults("payment: wechat pay onResp unhandled", Collections.singletonMap("type", baseResp != null ? Integer.valueOf(baseResp.getType()) : null), null, 12);
        }
        // Every onResp path, handled or ignored, ends by returning to MainActivity.
        returnToMainActivity();
    }
}
