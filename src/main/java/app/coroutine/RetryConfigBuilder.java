/*
 * Mutable fields that RetryConfig later copies. buildConfig sets only delayMillis, wrapping one
 * DelayCalculator built from the builder inside another. The two predicates must still be set
 * before RetryConfig will accept the builder.
 */
package app.coroutine;

import app.delays.DelayCalculator;

public final class RetryConfigBuilder {
   public DelayCalculator delayMillis;
   public int maxRetries;
   public ReadinessResult modifyRequest;
   public RetryPredicate shouldRetry;
   public RetryPredicate shouldRetryOnException;

   public static void buildConfig(RetryConfigBuilder builder) {
      builder.getClass();

      DelayCalculator baseDelay = new DelayCalculator(3, builder);
      builder.delayMillis = new DelayCalculator(2, baseDelay);

   }
}
