/*
 * Routes WeChat's callbacks into the app's sign-in flow, then back to MainActivity. When a new or
 * repeated intent arrives and consent has been given, the intent is passed to the shared IWXAPI,
 * which calls onReq or onResp on this activity. An intent it cannot handle returns the user at
 * once. onResp turns a sign-in response into an AuthResult and hands it, with its state, to the
 * shared flow holder; every response then leads back to MainActivity.
 */
package com.obnevio.gaganote.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obnevio.gaganote.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Collections;

import app.auth.AuthResult;
import app.auth.RetainedPresenter;
import app.guard.ActivityGuard;
import app.log.AppLogger;

/**
 * WeChat opens this with the answer to a sign-in request (SendAuth). The answer completes the
 * pending attempt whose state it carries: the code on success, cancelled when the user declined,
 * else the error. Anything else goes back to MainActivity.
 */
public final class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public final void returnToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(872415232);
        startActivity(intent);
        finish();
        // Zero enter and exit animations, so the pass through this activity is not shown.
        overridePendingTransition(0, 0);
    }

    public final void handleWechatIntent(Intent intent, String source) {
        IWXAPI api = RetainedPresenter.api;
        // This is false when the intent is null, when no IWXAPI has been set yet, or when the API
        // rejects the intent.
        boolean handled = intent != null && api != null && api.handleIntent(intent, this);
        AppLogger.info("auth: wechat handleIntent", Collections.singletonMap("handled", handled), 4);
        if (!handled) {
            returnToMainActivity();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without consent, the intent is dropped unread.
        if (!ActivityGuard.hasConsent(this)) {
            finish();
        } else {
            handleWechatIntent(getIntent(), "onCreate");
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!ActivityGuard.hasConsent(this)) {
            finish();
            return;
        }
        // Makes a later getIntent call return this intent instead of the one that first launched
        // the activity.
        setIntent(intent);
        handleWechatIntent(intent, "onNewIntent");
    }

    @Override
    public final void onReq(BaseReq baseReq) {
        AppLogger.info("auth: wechat onReq", Collections.singletonMap("type", baseReq != null ? Integer.valueOf(baseReq.getType()) : null), 4);
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            AuthResult result;
            String reason;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                result = new AuthResult(resp.code, null, false);
                reason = "success";
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                result = new AuthResult(null, null, true);
                reason = "cancelled";
            } else {
                // A null errStr falls back to the numeric code, so an errCode of -4 gives the
                // message "-4".
                result = new AuthResult(null, resp.errStr != null ? resp.errStr : String.valueOf(resp.errCode), false);
                reason = "error";
            }
            boolean completed = RetainedPresenter.flowHolder.getValue().complete(resp.state, result, reason);
            AppLogger.info("auth: wechat onResp", Collections.singletonMap("completed", completed), 4);
        }
        // This runs for every response type, whether or not the state matched a pending attempt.
        returnToMainActivity();
    }
}
