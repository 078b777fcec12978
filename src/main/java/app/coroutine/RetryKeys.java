/*
 * Holds the retry logger and five attribute keys, named for per-request overrides of maximum
 * retries, both retry predicates, request modification and retry delay. Each key is a distinct
 * object created once at class load.
 */
package app.coroutine;

import app.attributes.AttributeKey;
import app.logging.Logger;
import app.logging.LoggerFactory;

public abstract class RetryKeys {
   public static final Logger logger = LoggerFactory.getLogger("io.ktor.client.plugins.HttpRequestRetry");
   public static final AttributeKey maxRetriesKey = new AttributeKey("MaxRetriesPerRequestAttributeKey");
   public static final AttributeKey shouldRetryKey = new AttributeKey("ShouldRetryPerRequestAttributeKey");
   public static final AttributeKey shouldRetryOnExceptionKey = new AttributeKey("ShouldRetryOnExceptionPerRequestAttributeKey");
   public static final AttributeKey modifyRequestKey = new AttributeKey("ModifyRequestPerRequestAttributeKey");
   public static final AttributeKey retryDelayKey = new AttributeKey("RetryDelayPerRequestAttributeKey");
}
