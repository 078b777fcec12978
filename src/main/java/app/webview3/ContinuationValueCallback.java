/*
 * Bridges a WebView ValueCallback to a continuation. The received value is cast according to kind,
 * wrapped in c9.g_2, and passed to the continuation, which is invoked as a Function1.
 */
package app.webview3;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function1;

public final class ContinuationValueCallback implements ValueCallback {
   public final t9.h_2 continuation;
   public final int kind;

   public ContinuationValueCallback(t9.h_2 continuation, int kind) {
      this.kind = kind;
      this.continuation = continuation;
   }

   @Override
   public final void onReceiveValue(Object value) {
      // Kind 0 expects a Boolean, and every other kind expects a String. A value of any other type
      // throws ClassCastException.
      switch (this.kind) {
         case 0:
            t9.h_2 callback = this.continuation;
            Boolean result = (Boolean)value;
            t9.p_2.a(1, callback);
            ((Function1)callback).invoke(new c9.g_2(result));
            break;
         default:
            t9.h_2 textCallback = this.continuation;
            String text = (String)value;
            t9.p_2.a(1, textCallback);
            ((Function1)textCallback).invoke(new c9.g_2(text));
      }
   }
}
