/*
 * Keeps only the response; the request is checked for null, so a null request throws, but it is
 * not stored.
 */
package app.coroutine;

import app.coroutine2.HttpResponse;
import app.request.RequestBuilder;

public final class RequestContext {
   public final HttpResponse call;

   public RequestContext(RequestBuilder request, HttpResponse call) {
      request.getClass();
      this.call = call;
   }
}
