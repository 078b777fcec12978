/*
 * Provides two suspend calls that follow the create-user pattern. Each loads server config if
 * needed, builds auth headers, creates a one-off HTTP client and engine, runs its request on
 * NetworkClient's dispatcher, maps the result with toDto, and closes the client and engine in
 * finally. The bind-status check posts an auth token and a platform list, with auth info derived
 * from a parameter map. The upload sends raw bytes as multipart form data with two text fields,
 * one of them a JSON-encoded default ServiceData. Nothing is shared between calls, so each request
 * pays the full client setup cost.
 */
package app.auth

import android.support.v4.media.session.a
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import codec.toDto
import config.ServerConfig
import auth.AuthSession
import auth.AuthInfoBuilder
import auth.HttpPostCall
import app.userapi.ThirdPartyBindStatusRequest
import app.userapi.multipartUpload
import app.userapi.ServiceData
import app.pay.NetworkClient
import app.media.RequestConfig
import app.media.RequestHeaders
import app.coroutine.LogLevel
import app.coroutine.Logger2

/**
 * User API calls: token-based check for third-party bind status and file upload.
 */
class UserApiCall {
    /**
     * Asks the server about third-party bind status for one auth token across the given platforms,
     * signing the request with auth info built from the token and the platform list.
     */
    suspend fun checkThirdPartyBindStatusByAuthToken(token: String, platforms: List<String>): Any {
        val path = "/third/auth/v1/checkThirdPartyBindStatusByAuthToken"

        // JSON headers plus the auth headers
        val headers = LinkedHashMap<String, String>()
        if (!ServerConfig.isLoaded) {
            ServerConfig.load()
        }
        val baseUrl = ServerConfig.current.value?.baseUrl ?: ""
        val headerToken = a.q(headers, "Content-Type", "application/json", "Accept", "application/json")
        headers["authToken"] = headerToken ?: ""
        headers["auth"] = AuthSession.getToken() ?: ""

        // HTTP client: plugins, engine config, engine, then the client tied to the engine's lifecycle
        val clientConfig = a.v(x7.g_2.a_3)
        a.B(clientConfig, e8.h_2.c)
        a.D(clientConfig, f8.h_2.e)
        a.A(clientConfig, d8.x0_2.d)
        a.z(clientConfig, d8.o0_2.f)
        val engineConfig = b8.h_2()
        engineConfig.a = b8.g_2.c
        engineConfig.b = b8.g_2.b
        clientConfig.d.invoke(engineConfig)
        val engine = b8.d_2(engineConfig)
        val httpClient = x7.c_2(engine, clientConfig)
        val client = a.u(engine, httpClient.d[Job]!!, httpClient)

        // Scope and formatter are created with every call
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
        Json { ignoreUnknownKeys = true }

        // Logs the platform list verbatim but only whether the token is non-empty, never its
        // value.
        Logger2.log(LogLevel.INFO, Logger2.format(LogLevel.INFO, "UserApi", "checkThirdPartyBindStatusByAuthToken -> endpoint=$path, platforms=$platforms, authTokenPresent=${token.isNotEmpty()}"))
        // The token goes in even when empty. The list is flattened to a bracketed string, so
        // listOf("a", "b") becomes "[a, b]" and an empty list becomes "[]".
        val additionalParams = mapOf(
            "authtoken" to token,
            "platform" to platforms.joinToString(separator = ", ", prefix = "[", postfix = "]")
        )

        Logger2.log(LogLevel.INFO, Logger2.format(LogLevel.INFO, "UserApi", "checkThirdPartyBindStatusByAuthToken additionalParams keys=${additionalParams.keys}"))
        val auth = AuthInfoBuilder.buildAuthInfo(null, additionalParams)
        // The body keeps the platforms as a list, while the auth parameters see only the joined
        // string form.
        val request = ThirdPartyBindStatusRequest(
            auth,
            token,
            platforms
        )
        Logger2.log(LogLevel.INFO, Logger2.format(LogLevel.INFO, "UserApi", "checkThirdPartyBindStatusByAuthToken request body prepared, platforms=$platforms"))
        val cfg = RequestConfig()
        val url = if (!path.startsWith("http")) baseUrl + path else path
        val requestHeaders = RequestHeaders(LinkedHashMap(headers).apply { putAll(emptyMap()) })
        // On any exception the finally still closes the client and engine before the exception
        // reaches the caller.
        return try {
            withContext(NetworkClient.dispatcher) {
                HttpPostCall(url, cfg, client, requestHeaders).thirdPartyBindStatusSuspend(request)
            }.toDto()
        } finally {
            httpClient.close()
            engine.close()
        }

    }

    /**
     * Uploads a file as multipart form data to /files/common-services/uploaded/single.
     */
    suspend fun uploadFile(fileBytes: ByteArray, fileName: String): Any {
        val path = "/files/common-services/uploaded/single"

        // JSON headers plus the auth headers
        val headers = LinkedHashMap<String, String>()
        if (!ServerConfig.isLoaded) {
            ServerConfig.load()
        }
        val baseUrl = ServerConfig.current.value?.baseUrl ?: ""
        val headerToken = a.q(headers, "Content-Type", "application/json", "Accept", "application/json")
        headers["authToken"] = headerToken ?: ""
        headers["auth"] = AuthSession.getToken() ?: ""

        // HTTP client: plugins, engine config, engine, then the client tied to the engine's lifecycle
        val clientConfig = a.v(x7.g_2.a_3)
        a.B(clientConfig, e8.h_2.c)
        a.D(clientConfig, f8.h_2.e)
        a.A(clientConfig, d8.x0_2.d)
        a.z(clientConfig, d8.o0_2.f)
        val engineConfig = b8.h_2()
        engineConfig.a = b8.g_2.c
        engineConfig.b = b8.g_2.b
        clientConfig.d.invoke(engineConfig)
        val engine = b8.d_2(engineConfig)
        val httpClient = x7.c_2(engine, clientConfig)
        val client = a.u(engine, httpClient.d[Job]!!, httpClient)

        CoroutineScope(SupervisorJob() + Dispatchers.Main)
        // ignoreUnknownKeys only affects decoding; here the formatter is used solely to encode.
        val jsonFormatter = Json { ignoreUnknownKeys = true }

        // The MIME type and extension are fixed values; fileName is not inspected to choose them.
        val mimeType = "image/png"
        val extension = "png"

        // default values for upload
        val serviceType = "3"
        val type = "1"

        // build service data JSON string to include as form field
        val serviceData = ServiceData()

        // ServiceData is freshly constructed, so the JSON holds only its default field values.
        val serviceDataJson = jsonFormatter.encodeToString(ServiceData.Companion.serializer(), serviceData)

        Logger2.log(LogLevel.INFO, Logger2.format(LogLevel.INFO, "UserApi", "uploadFile -> endpoint=$path, fileName=$fileName, fileSize=${fileBytes.size}, mimeType=$mimeType, extension=$extension, serviceType=$serviceType, type=$type"))
        // The whole serviceData JSON is written to the log, not just its keys.
        Logger2.log(LogLevel.INFO, Logger2.format(LogLevel.INFO, "UserApi", "uploadFile serviceData=$serviceDataJson"))

        // serviceType "3" and the ServiceData JSON are sent as text form fields; the file name and
        // bytes go to multipartUpload as separate arguments.
        val formFields = mapOf(
            "serviceType" to serviceType,
            "serviceData" to serviceDataJson
        )
        Logger2.log(LogLevel.INFO, Logger2.format(LogLevel.INFO, "UserApi", "uploadFile formDataKeys=${formFields.keys}"))

        // The upload carries the current auth token as an extra header
        val authToken = AuthSession.getToken().orEmpty()

        val url = if (!path.startsWith("http")) baseUrl + path else path
        // The auth entry replaces the one set earlier, using a fresh read of the same session
        // token; a null token becomes an empty string. Since the key already exists, the map keeps
        // its original position.
        val requestHeaders = RequestHeaders(LinkedHashMap(headers).apply { putAll(mapOf("auth" to authToken)) })
        val requestConfig = RequestConfig()
        return try {
            withContext(NetworkClient.dispatcher) {
                // The multipart body is built from these fields and bytes inside multipartUpload,
                // on the network dispatcher.
                multipartUpload(url, requestConfig, fileName, fileBytes, formFields, client, requestHeaders)
            }.toDto()
        } finally {
            // The upload buffers are not touched here; only the per-call client and engine are
            // released, client first.
            httpClient.close()
            engine.close()
        }
    }
}
