/*
 * Handles the result of an evaluateJavascript call by replying once through the reporter. It sends
 * an error if the paywall session was released or replaced, and otherwise a success payload naming
 * the source; the evaluated value itself is ignored.
 */
package app.canvas;

import android.webkit.ValueCallback;

import convert.NumberConverter;

import java.util.Collections;
import java.util.Map;

public final class EvaluateCallback implements ValueCallback {
   public final ActiveSession session;
   public final PaywallNativeController controller;
   public final OnceReplier reporter;
   public final String source;

   public EvaluateCallback(ActiveSession session, PaywallNativeController controller, OnceReplier reporter, String source) {
      this.session = session;
      this.controller = controller;
      this.reporter = reporter;
      this.source = source;
   }

   @Override
   public final void onReceiveValue(Object value) {
      // Either check alone marks the session stale: an inactive token, or a controller whose
      // current session is now a different object (compared by identity).
      if (!this.session.token.isActive() || this.controller.currentSession != this.session) {
         Map details = Collections.singletonMap("ownership", "released");
         this.reporter.replyError("stale_session", "paywall session was released", details);
      } else {
         this.reporter.replySuccess(NumberConverter.payload(null, this.source, "evaluateJavascript", "active"));
      }
   }
}
