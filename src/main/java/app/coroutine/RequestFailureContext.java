/*
 * Records the request and response of a failed attempt. The retry count and cause are accepted but
 * not kept, and a null request throws NullPointerException.
 */
package app.coroutine;

import app.coroutine2.HttpResponse;
import app.request.RequestBuilder;

public final class RequestFailureContext {
   public final HttpResponse call;
   public final RequestBuilder request;

   public RequestFailureContext(RequestBuilder request, int retryCount, HttpResponse call, Throwable cause) {
      request.getClass();
      this.request = request;
      this.call = call;
   }
}
