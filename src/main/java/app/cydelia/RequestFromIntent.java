/*
 * Turns an incoming Intent into a CydeLiaRequest. It reads the action, MIME type, shared stream
 * URI and data URI as strings and passes them with the request id to ExternalImports.requestOf.
 * The singleton INSTANCE serves wherever a two-argument function is expected.
 */
package app.cydelia;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.surface.IntentExtras;

import kotlin.jvm.functions.Function2;

/**
 * A function reference to cydeLiaRequestFromIntent, taking a
 * request id and an intent and returning a request or null.
 */
public final class RequestFromIntent extends FunctionReferenceImpl implements Function2 {
   public static final RequestFromIntent INSTANCE;

   static {
      INSTANCE = new RequestFromIntent(2, ExternalImports.class, "cydeLiaRequestFromIntent", "cydeLiaRequestFromIntent(Ljava/lang/String;Landroid/content/Intent;)Lapp/cydelia/CydeLiaRequest;", 1);
   }

   public RequestFromIntent(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // Arguments of the wrong type fail here with ClassCastException, outside the try, whereas a
      // null intent throws inside it and yields null.
      String requestId = (String)first;
      Intent intent = (Intent)second;
      CydeLiaRequest request = null;
      try {
         String action = intent.getAction();
         String type = intent.getType();
         Uri stream;
         // From API level 33 the stream extra is read through IntentExtras.streamUri; older levels
         // use the untyped getParcelableExtra.
         if(Build.VERSION.SDK_INT >= 33) {
            stream = (Uri)IntentExtras.streamUri(intent);
         } else {
            stream = (Uri)intent.getParcelableExtra("android.intent.extra.STREAM");
         }
         String streamUri = stream != null ? stream.toString() : null;
         Uri data = intent.getData();
         request = ExternalImports.requestOf(requestId, action, type, streamUri, data != null ? data.toString() : null);
      } catch (RuntimeException e) {
         // An unreadable intent yields no request.
      }

      return request;
   }
}
