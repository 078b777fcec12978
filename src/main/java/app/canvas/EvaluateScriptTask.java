/*
 * Deferred task that reads sessionId and script from the call arguments and runs the script in the
 * current paywall session's WebView. It answers once through the held OnceReplier: a stale_session
 * error when a check fails, an evaluation_failed error when evaluateJavascript throws, and
 * otherwise it leaves the reply to the EvaluateCallback it passes along.
 */
package app.canvas;

import io.flutter.plugin.common.MethodCall;

import java.util.Collections;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class EvaluateScriptTask extends t9.h_2 implements Function0 {
    public final PaywallNativeController owner;
    public final MethodCall call;
    public final OnceReplier result;

    public EvaluateScriptTask(PaywallNativeController paywallNativeController, MethodCall methodCall, OnceReplier onceReplier) {
        super(0);
        this.owner = paywallNativeController;
        this.call = methodCall;
        this.result = onceReplier;
    }

    @Override
    public final Object invoke() {
        String sessionId;
        String script = null;
        PaywallNativeController paywallNativeController = this.owner;
        MethodCall methodCall = this.call;
        OnceReplier onceReplier = this.result;
        Map stringKeyMap = PaywallNativeController.toStringKeyMap(methodCall.b);
        Object sessionValue = stringKeyMap != null ? stringKeyMap.get("sessionId") : null;
        if (sessionValue instanceof String) {
            sessionId = (String) sessionValue;
        } else {
            sessionId = null;
        }
        Object scriptValue;
        if (stringKeyMap != null) {
            scriptValue = stringKeyMap.get("script");
        } else {
            scriptValue = null;
        }
        if (scriptValue instanceof String) {
            script = (String) scriptValue;
        }
        ActiveSession active = paywallNativeController.currentSession;
        // Every failed check gets the same stale_session reply with ownership unknown, so the
        // caller cannot tell a bad argument from an ended session. The script is rejected only
        // when null or of length zero, while the session id also goes through ba.h_2.I and the
        // t9.g_2.a check against the active session.
        if (sessionId == null || ba.h_2.I(sessionId) || script == null || script.length() == 0 || active == null || !t9.g_2.a(active.sessionId, sessionId) || !active.token.isActive()) {
            onceReplier.replyError("stale_session", "paywall session is not active", Collections.singletonMap("ownership", "unknown"));
        } else {
            try {
                active.webView.evaluateJavascript(script, new EvaluateCallback(active, paywallNativeController, onceReplier, sessionId));
            } catch (Throwable throwable) {
                // The session is dismissed with reason hostFailure, and ownership reports released
                // only when dismissSession returns true.
                onceReplier.replyError("evaluation_failed", "javascript evaluation failed", Collections.singletonMap("ownership", paywallNativeController.dismissSession(active, false, "hostFailure") ? "released" : "unknown"));
            }
        }
        return c9.v_2.a;
    }
}
