package network

/** Outcome of one post to the account server: the decoded reply, or why there is none. */
sealed class ApiResult

class SuccessResult(val data: Any) : ApiResult()

/** error is a ServerErrorInfo, a DeserializationError or NetworkClient.toError's network error. */
class ErrorResult(val error: Any) : ApiResult()

/** A reply whose HTTP status is not 200. */
class ServerErrorInfo(val code: Int, val message: String)

/** A reply whose body does not decode. */
class DeserializationError(val message: String)

/** Query parameters of one call, and defaults that are not sent. */
class RequestConfig(val query: Map<String, String> = emptyMap(), val defaults: Map<String, String> = emptyMap())

/** Headers of one call. */
class UploadParams(headers: Map<*, *>) {
    @Suppress("UNCHECKED_CAST")
    val headers: Map<String, Any?> = headers as Map<String, Any?>
}
