package app.surface;

import android.content.Intent;
import android.net.Uri;

/** Typed intent-extra reads (API 33 and later). */
public final class IntentExtras {
   private IntentExtras() {
   }

   /** The EXTRA_STREAM uri of a SEND intent, or null. */
   public static Uri streamUri(Intent intent) {
      return intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
   }
}
