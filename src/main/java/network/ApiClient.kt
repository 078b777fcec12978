/*
 * Every post goes through one HttpClient; the default client is built with JSON content
 * negotiation, which the typed encoding and decoding of bodies rely on.
 */
package network

import api.ApiError
import api.ApiResult
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.CancellationException

/**
 * JSON client of the account server: post sends a body to baseUrl + path with the given headers
 * and decodes the reply. A non-2xx status or a failed call becomes ApiResult.Error.
 */
class ApiClient(
    val baseUrl: String,
    val headers: Map<String, String> = emptyMap(),
    val httpClient: HttpClient = HttpClient(Android) {
        install(ContentNegotiation) { json() }
    }
) {
    // Reified R and B keep their types at runtime so that setBody and body<R>() can pick their
    // serializers.
    suspend inline fun <reified R, reified B> post(path: String, body: B): ApiResult<R> =
        try {
            val response = httpClient.post(baseUrl + path) {
                this@ApiClient.headers.forEach { (name, value) -> header(name, value) }
                contentType(ContentType.Application.Json)
                setBody(body)
            }
            // Statuses 200–299 succeed; a 404, for example, gives Error "HTTP 404" without the
            // body being read.
            if (response.status.isSuccess()) {
                ApiResult.Success(response.body<R>())
            } else {
                ApiResult.Error(ApiError("HTTP ${response.status.value}"))
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into an Error result.
            throw e
        } catch (e: Exception) {
            // Network and decoding failures both end up here; a null message falls back to
            // toString.
            ApiResult.Error(ApiError(e.message ?: e.toString()))
        }
}
