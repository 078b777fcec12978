/*
 * Handler contract that takes a request builder and a continuation and returns an Object result.
 */
package app.coroutine;

import app.continuations.ContinuationImpl;
import app.request.RequestBuilder;

public interface RequestHandler {
   Object handle(RequestBuilder request, ContinuationImpl continuation);
}
