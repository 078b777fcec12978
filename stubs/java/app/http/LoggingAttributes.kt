// ktor Logging's two attribute keys (ktor-client-logging, served) under the names the merged
// ResumableLambda uses; they are the keys LoggingKeys holds.
package app.http

object LoggingAttributes {
    @JvmField
    val disableLoggingKey = LoggingKeys.DISABLE_LOGGING_KEY.key

    @JvmField
    val callLoggerKey = LoggingKeys.CALL_LOGGER_KEY.key
}
