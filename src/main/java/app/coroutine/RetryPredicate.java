/*
 * Decides whether to retry, as a three-argument function whose behaviour is chosen by mode.
 * retryOnServerError is the shared mode-0 instance, which judges a response. Any other mode judges
 * a failure and returns true unless the failure belongs to one of the kinds listed as final.
 */
package app.coroutine;

import app.callbacks.Function3;
import app.coroutine2.HttpResponse;
import app.errors.ExceptionUnwrapper;
import app.failures.NonRetryableException;
import app.failures.NonRetryableFailure;
import app.functions.LambdaBase;
import app.logging.Logger;
import app.request.RequestBuilder;
import app.request.RequestData;

import java.util.concurrent.CancellationException;

public final class RetryPredicate extends LambdaBase implements Function3 {
   public static final RetryPredicate retryOnServerError = new RetryPredicate(3, 0);
   public final int mode;

   public RetryPredicate(int arity, int mode) {
      super(arity);
      this.mode = mode;
   }

   // Mode 0 checks the response status for a 5xx code; any other mode checks a thrown exception.
   @Override
   public final Object invoke(Object first, Object second, Object third) {
      int currentMode = this.mode;
      boolean result = true;
      boolean retry = true;
      switch (currentMode) {
         case 0:
            FrameRequest retryScope = (FrameRequest)first;
            RequestData request = (RequestData)second;
            HttpResponse response = (HttpResponse)third;
            retryScope.getClass();
            request.getClass();
            response.getClass();
            // Only codes 500 through 599 return true. For example, 503 gives true, while 404 and
            // 600 both give false.
            int status = response.getStatus().getValue();
            if (500 <= status && status < 600) {
               result = retry;
            } else {
               result = false;
            }

            return result;
         default:
            FrameRequest failureScope = (FrameRequest)first;
            RequestBuilder builder = (RequestBuilder)second;
            Throwable cause = (Throwable)third;
            failureScope.getClass();
            builder.getClass();
            cause.getClass();
            Logger logger = RetryKeys.logger;
            // The cause is unwrapped before the three type checks, so a TransferIOException nested
            // inside another exception still blocks a retry. The CancellationException check,
            // however, tests the argument as passed in.
            cause = ExceptionUnwrapper.unwrapCause(cause);
            if (cause instanceof TransferIOException || cause instanceof NonRetryableException || cause instanceof NonRetryableFailure || third instanceof CancellationException) {
               result = false;
            }

            return result;
      }
   }
}
