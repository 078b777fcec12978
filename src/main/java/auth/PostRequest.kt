/*
 * Sends a POST with the one-time-code request body to the stored URL, logs before and after, and
 * wraps the outcome in a result object. The variant chooses which response type the body is
 * converted to. A non-200 status, a failed conversion and any other exception each become an
 * ErrorResult, while cancellation is rethrown.
 */
package auth

import app.pay.NetworkClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.takeFrom
import io.ktor.util.reflect.typeInfo
import kotlin.coroutines.cancellation.CancellationException
import logging.LogLevel
import logging.Logger2
import predictor.errors.DeserializationError
import predictor.errors.ErrorResult
import predictor.errors.RequestConfig
import predictor.errors.ServerErrorInfo
import predictor.errors.SuccessResult
import predictor.errors.UploadParams

class PostRequest(
    private val url: String,
    private val params: RequestConfig,
    private val body: SendOneTimeCodeRequest,
    private val client: NetworkClient,
    private val headers: UploadParams,
    private val variant: Int
) {
    /** The form the phone call bodies build it in: R8's extra completion argument is not used. */
    constructor(url: String, params: RequestConfig, body: SendOneTimeCodeRequest, client: NetworkClient, headers: UploadParams, completion: kotlin.coroutines.Continuation<*>?, variant: Int) : this(url, params, body, client, headers, variant)

    suspend fun invoke(): Any {
        // Only the body's class name is logged, never its contents.
        val bodyStr = SendOneTimeCodeRequest::class.simpleName
        Logger2.log(LogLevel.INFO, Logger2.format(LogLevel.INFO, "NetworkService", "HTTP POST -> url=$url, query=${params.query}, bodyType=$bodyStr"))
        return try {
            val builder = HttpRequestBuilder().apply {
                this.url.takeFrom(this@PostRequest.url)
                // Headers are applied first, then query parameters; an empty query map adds no
                // parameters.
                for ((k, v) in this@PostRequest.headers.headers) header(k, v)
                if (params.query.isNotEmpty()) {
                    for ((k, v) in params.query) parameter(k, v)
                }
                x4.a.x(this, m8.d_2.a)
                this.body = this@PostRequest.body
                // The declared body type is Any, not the request class itself.
                bodyType = typeInfo<Any>()
                method = HttpMethod.Post
            }
            // responseType only feeds the type name in the success log, so the conversion below
            // must repeat the same variant switch to stay consistent with it.
            val responseType = when (variant) {
                0 -> SendOneTimeCodeResponse::class
                else -> SendOneTimeCodeForBoundResponse::class
            }
            val response = HttpStatement(builder, client.httpClient).execute()
            Logger2.log(LogLevel.INFO, Logger2.format(LogLevel.INFO, "NetworkService", "HTTP POST <- url=$url, status=${response.status.value} ${response.status.description}"))
            // Only exactly 200 counts as success, so another 2xx code such as 201 or 204 still
            // returns a ServerErrorInfo with its code and description.
            if (response.status != HttpStatusCode.OK) {
                Logger2.warn("HTTP response error status=${response.status.value}, description=${response.status.description}")
                return ErrorResult(ServerErrorInfo(response.status.value, response.status.description))
            }
            // The nested try keeps conversion failures, reported as DeserializationError, apart
            // from request failures handled by the outer catch.
            try {
                val convertedBody: Any = when (variant) {
                    0 -> response.body<SendOneTimeCodeResponse>()
                    else -> response.body<SendOneTimeCodeForBoundResponse>()
                }
                val typeName = responseType.simpleName ?: "Unknown"
                Logger2.log(LogLevel.INFO, Logger2.format(LogLevel.INFO, "NetworkService", "HTTP response OK status=${response.status.value}, type=$typeName"))
                SuccessResult(convertedBody)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger2.error("HTTP response serialization error status=${response.status.value}, message=${e.message ?: "unknown"}", e)
                // The message is a fixed prefix plus the exception message, which prints as null
                // when the exception has none.
                ErrorResult(DeserializationError("数据解析失败: ${e.message}"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.error("HTTP POST exception url=$url, message=${e.message ?: "unknown"}", e)
            // Any other exception from building or executing the request is converted into an
            // error value by the client's toError.
            ErrorResult(client.toError(e))
        }
    }
}
