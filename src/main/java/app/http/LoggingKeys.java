/*
 * Shared LogKey constants named CallLogger and DisableLogging, each created once when the class
 * loads.
 */
package app.http;

import app.attributes.LogKey;

public abstract class LoggingKeys {
    public static final LogKey CALL_LOGGER_KEY = new LogKey("CallLogger");
    public static final LogKey DISABLE_LOGGING_KEY = new LogKey("DisableLogging");
}
