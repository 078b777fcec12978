package app.cydelia;

/**
 * External-import helpers: the install channel read at startup, and the request built from a
 * SEND or VIEW intent.
 */
public final class ExternalImports {
   /** The install channel that GaganoteApplication reads at startup; never null once set. */
   public static volatile String channelName = "";

   private ExternalImports() {
   }

   /**
    * SEND takes the shared stream uri and VIEW takes the viewed data uri. Any other action, or a
    * missing uri for the action, gives null.
    */
   public static CydeLiaRequest requestOf(String requestId, String action, String mimeType, String sharedUri, String viewUri) {
      String uri;
      if ("android.intent.action.SEND".equals(action)) {
         uri = sharedUri;
      } else if ("android.intent.action.VIEW".equals(action)) {
         uri = viewUri;
      } else {
         return null;
      }
      if (uri == null || uri.isEmpty()) {
         return null;
      }
      return new CydeLiaRequest(requestId, action, mimeType, uri);
   }
}
