/*
 * Dismisses a paywall session on request from Dart. A blank or non-string sessionId is rejected. A
 * session held in memory must match the id and is torn down through the controller; otherwise the
 * id is released through the session registry. Each branch calls the replier once, and every error
 * reply carries the same ownership=unknown detail map.
 */
package app.canvas;

import app.webview2.SessionHost;
import convert.NumberConverter;
import core.Failure;
import core.ResultUtils;
import core.Unit;
import intrinsics.Equality;
import intrinsics.LambdaBase;
import io.flutter.plugin.common.MethodCall;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import text.StringUtils;

/** Dismiss the session named by a Dart method call and reply once. */
public final class DismissSessionAction extends LambdaBase implements Function0 {
  public final PaywallNativeController plugin;
  public final MethodCall call;
  public final OnceReplier result;

  public DismissSessionAction(PaywallNativeController plugin, MethodCall call, OnceReplier result) {
    super(0);
    this.plugin = plugin;
    this.call = call;
    this.result = result;
  }

  public final Object invoke() {
    Object sessionId;
    SessionHost sessionRegistry;
    OnceReplier replier;
    PaywallNativeController plugin = this.plugin;
    sessionRegistry = plugin.sessionRegistry;
    Object arguments = this.call.arguments;
    // Arguments that do not convert to a map, a missing key and a non-string value all leave str
    // null, and each falls through to the invalid_argument reply.
    LinkedHashMap<String,Object> linkedHashMap = PaywallNativeController.toStringKeyMap(arguments);
    sessionId = (linkedHashMap != null) ? linkedHashMap.get("sessionId") : null;
    replier = this.result;
    String str = (sessionId instanceof String) ? (String)sessionId : null;
    if (str != null && !StringUtils.isBlank(str)) {
      ActiveSession activeSession = plugin.currentSession;
      // An in-memory session with a different id wins: the request is refused as stale and nothing
      // is torn down.
      if (activeSession != null && !Equality.areEqual(activeSession.sessionId, str)) {
        Map details = Collections.singletonMap("ownership", "unknown");
        details.getClass();
        replier.replyError("stale_session", "another paywall session is active", details);
      } else if (activeSession != null) {
        if (!plugin.dismissSession(activeSession, true, "flutterRequest")) {
          Map details = Collections.singletonMap("ownership", "unknown");
          details.getClass();
          replier.replyError("dismiss_failed", "native paywall teardown failed", details);
        } else {
          replier.replySuccess(NumberConverter.replyPayload(null, str, "dismiss", "released"));
        }
      } else {
        // With no in-memory session, the registry decides. A throw from beginRelease is caught
        // into a Failure, and anything for which exceptionOrNull yields an exception is answered
        // as an unknown session; only otherwise is the id released.
        Object invokeResult;
        try {
          invokeResult = sessionRegistry.beginRelease(str);
        } catch (Throwable throwable) {
          invokeResult = new Failure(throwable);
        }
        
        if (ResultUtils.exceptionOrNull(invokeResult) != null) {
          Map details = Collections.singletonMap("ownership", "unknown");
          details.getClass();
          replier.replyError("stale_session", "paywall session is unknown", details);
        } else {
          sessionRegistry.release(str, true);
          replier.replySuccess(NumberConverter.replyPayload(null, str, "dismiss", "released"));
        }
      }
    } else {
      Map details = Collections.singletonMap("ownership", "unknown");
      details.getClass();
      replier.replyError("invalid_argument", "sessionId is required", details);
    }

    return Unit.INSTANCE;
  }
}
