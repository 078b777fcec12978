package profile

import app.pay.NetworkClient
import app.userapi.GetPublicUserProfileResponse
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.http.HttpStatusCode
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import network.DeserializationError
import network.ErrorResult
import network.RequestConfig
import network.ServerErrorInfo
import network.SuccessResult
import network.UploadParams

/**
 * Reads a public profile: a GET of url with the config's query and the given headers, run as the
 * block of withContext. The outcome is a value as HttpPostCall gives it, never a thrown exception.
 */
class PublicProfileCall(
    private val url: String,
    private val params: RequestConfig,
    private val client: NetworkClient,
    private val headers: UploadParams,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = try {
        val response = client.httpClient.get(url) {
            this@PublicProfileCall.headers.headers.forEach { (k, v) -> header(k, v) }
            params.query.forEach { (k, v) -> parameter(k, v) }
        }
        if (response.status != HttpStatusCode.OK) {
            ErrorResult(ServerErrorInfo(response.status.value, response.status.description))
        } else {
            try {
                SuccessResult(response.body<GetPublicUserProfileResponse>())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorResult(DeserializationError("数据解析失败: ${e.message}"))
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ErrorResult(client.toError(e))
    }
}
