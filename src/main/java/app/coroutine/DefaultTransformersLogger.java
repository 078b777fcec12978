package app.coroutine;

import app.logging.Logger;
import app.logging.LoggerFactory;

public abstract class DefaultTransformersLogger {
   /**
    * Shared logger named for the default transformers.
    */
   public static final Logger logger = LoggerFactory.getLogger("io.ktor.client.plugins.defaultTransformers");
}
