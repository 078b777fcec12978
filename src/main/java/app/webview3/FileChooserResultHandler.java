/*
 * Handles the outcome of a file-chooser request. A failed ResetResult is logged through
 * ShareManager. A successful one carries a list of path strings; when multiple selection is
 * allowed, these are parsed into a Uri array and handed to the ValueCallback.
 */
package app.webview3;

import android.net.Uri;
import android.webkit.ValueCallback;

import java.util.List;
import java.util.Objects;

import sharing.ShareManager;
import kotlin.jvm.functions.Function1;

public final class FileChooserResultHandler implements Function1 {
   public final boolean allowMultiple;
   public final ValueCallback callback;
   public final CancelCallback owner;

   public FileChooserResultHandler(CancelCallback owner, boolean allowMultiple, ValueCallback callback) {
      this.owner = owner;
      this.allowMultiple = allowMultiple;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object value) {
      ResetResult outcome = (ResetResult)value;
      if (outcome.isFailure) {
         Throwable error = outcome.error;
         Objects.requireNonNull(error);
         // getClass() throws NullPointerException if the owner's delegate is null, and it does so
         // before anything is logged.
         this.owner.holder.delegate.getClass();
         ShareManager.logError(error);
      } else {
         List paths = (List)outcome.value;
         Objects.requireNonNull(paths);
         if (this.allowMultiple) {
            // An empty list delivers an empty array. A non-String entry throws ClassCastException.
            Uri[] uris = new Uri[paths.size()];

            for (int i = 0; i < paths.size(); i++) {
               uris[i] = Uri.parse((String)paths.get(i));
            }

            this.callback.onReceiveValue(uris);
         }
      }

      return null;
   }
}
