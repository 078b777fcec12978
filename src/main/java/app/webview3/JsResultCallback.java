/*
 * Completes a JavaScript dialog's JsResult from a ResetResult. Kind 0 confirms only when the value
 * is Boolean.TRUE, and cancels otherwise. Any other kind confirms on every success. A failure is
 * logged through ShareManager and leaves the JsResult neither confirmed nor cancelled.
 */
package app.webview3;

import android.webkit.JsResult;

import java.util.Objects;

import sharing.ShareManager;
import kotlin.jvm.functions.Function1;

public final class JsResultCallback implements Function1 {
   public final int kind;
   public final CancelCallback owner;
   public final JsResult result;

   public JsResultCallback(CancelCallback owner, JsResult result, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.result = result;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      ResetResult outcome = (ResetResult)value;
      switch (kind) {
         case 0:
            if (outcome.isFailure) {
               Throwable error = outcome.error;
               Objects.requireNonNull(error);
               // getClass() throws NullPointerException for a null delegate before logging.
               this.owner.holder.delegate.getClass();
               ShareManager.logError(error);
            } else {
               // Boolean.TRUE.equals returns false for null, so a null or false value cancels
               // rather than throwing.
               if (Boolean.TRUE.equals(outcome.value)) {
                  this.result.confirm();
               } else {
                  this.result.cancel();
               }
            }

            return null;
         default:
            if (outcome.isFailure) {
               Throwable error = outcome.error;
               Objects.requireNonNull(error);
               this.owner.holder.delegate.getClass();
               ShareManager.logError(error);
            } else {
               this.result.confirm();
            }

            return null;
      }
   }
}
