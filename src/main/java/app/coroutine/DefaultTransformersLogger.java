/*
 * Static SLF4J logger for the default body transformers, under a fixed category name.
 */
package app.coroutine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DefaultTransformersLogger {
   public static final Logger logger = LoggerFactory.getLogger("io.ktor.client.plugins.defaultTransformers");
}
