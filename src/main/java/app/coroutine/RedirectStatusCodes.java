/*
 * Redirect support data: a set holding the two ContentTypes constants GET and HEAD, a named
 * logger, and a test of whether a status is a redirect.
 */
package app.coroutine;

import app.collections.SetBuilders;
import app.http.ContentTypes;
import app.http.OkStatus;
import app.logging.Logger;
import app.logging.LoggerFactory;

import java.util.Set;

public abstract class RedirectStatusCodes {
   public static final Set redirectStatusCodeSet;
   public static final Logger redirectLogger;

   static {
      redirectStatusCodeSet = SetBuilders.setOf(new ContentTypes[]{ContentTypes.GET, ContentTypes.HEAD});
      redirectLogger = LoggerFactory.getLogger("io.ktor.client.plugins.HttpRedirect");
   }

   /**
    * Compares only the numeric value. Any OkStatus instance whose code equals one of the five
    * listed constants counts, even if it is a different object.
    */
   public static final boolean isRedirectStatus(OkStatus status) {
      int code = status.value;
      return code == OkStatus.MOVED_PERMANENTLY.value
            || code == OkStatus.FOUND.value
            || code == OkStatus.TEMPORARY_REDIRECT.value
            || code == OkStatus.PERMANENT_REDIRECT.value
            || code == OkStatus.SEE_OTHER.value;
   }
}
