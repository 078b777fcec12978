/*
 * Holds the ValidateMark attribute key and the logger for default response validation, each
 * created once at class load.
 */
package app.coroutine;

import app.attributes.AttributeKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ResponseValidationKeys {
   public static final AttributeKey validateMarkKey = new AttributeKey("ValidateMark");
   public static final Logger logger = LoggerFactory.getLogger("io.ktor.client.plugins.DefaultResponseValidation");
}
