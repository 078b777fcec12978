/*
 * Turns a RetryConfigBuilder into a read-only retry policy, and also holds the plugin's static
 * factory, attribute key and hook. The constructor checks three required fields in order:
 * shouldRetry, then shouldRetryOnException, then delayMillis. The first one found null is reported
 * through Equality.throwUninitialized.
 */
package app.coroutine;

import app.attributes.AttributeKey;
import app.delays.DelayCalculator;
import app.functions.Equality;

public final class RetryConfig {
   public static final PluginFactory defaultConfig = new PluginFactory(5);
   public static final AttributeKey retryKey = new AttributeKey("RetryFeature");
   public static final io.sentry.hints.j_2 exceptionHook = new io.sentry.hints.j_2(0);
   public final DelayCalculator delayMillis;
   public final int maxRetries;
   public final ReadinessResult modifyRequest;
   public final RetryPredicate shouldRetry;
   public final RetryPredicate shouldRetryOnException;

   public RetryConfig(RetryConfigBuilder builder) {
      RetryPredicate predicate = builder.shouldRetry;
      if (predicate == null) {
         Equality.throwUninitialized("shouldRetry");
         // The throw null ends this branch even if throwUninitialized returns, so no final field
         // is left unassigned.
         throw null;
      } else {
         this.shouldRetry = predicate;
         predicate = builder.shouldRetryOnException;
         if (predicate == null) {
            Equality.throwUninitialized("shouldRetryOnException");
            throw null;
         } else {
            this.shouldRetryOnException = predicate;
            DelayCalculator delay = builder.delayMillis;
            if (delay == null) {
               Equality.throwUninitialized("delayMillis");
               throw null;
            } else {
               this.delayMillis = delay;
               // modifyRequest may be null. maxRetries is copied with no range check, so 0 or
               // negative values pass through unchanged.
               this.modifyRequest = builder.modifyRequest;
               this.maxRetries = builder.maxRetries;
            }
         }
      }
   }
}
