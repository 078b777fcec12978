/*
 * Sends a create-user POST to the configured server and returns the reply mapped through toDto.
 * The method builds a header map, makes sure ServerConfig is loaded before reading its base URL,
 * and assembles a fresh HTTP client and engine for this call alone. It then derives auth info from
 * a query-parameter map and builds a CreateUserRequest body from the same inputs. The POST runs on
 * NetworkClient's dispatcher, and the client and engine are closed afterwards whatever the
 * outcome. Logs record only lengths and presence flags for the inputs, plus the platform.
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
import util.encodePhoneNumber
import auth.AuthSession
import auth.AuthInfoBuilder
import auth.HttpPostCall
import auth.CreateUserRequest
import app.coroutine.LogLevel
import app.coroutine.Logger2
import app.pay.NetworkClient
import app.media.RequestConfig
import app.media.RequestHeaders

/**
 * API call for creating a new user.
 */
class CreateUserCall {
    /**
     * Creates a new user.
     *
     * @param sessionId The session ID
     * @param regionCode The region code (e.g., "US")
     * @param phoneNumber The phone number (plain text, encoded before sending)
     * @param referralCode Optional referral code
     * @param referProof Optional referral proof
     * @param platform Platform identifier, sent only when not empty
     * @return the mapped create-user response
     */
    suspend fun createUser(
        sessionId: String,
        regionCode: String?,
        phoneNumber: String?,
        referralCode: String?,
        referProof: String?,
        platform: String
    ): Any {
        val path = "/third/auth/v1/createUser"

        // JSON headers plus the auth headers
        val headers = LinkedHashMap<String, String>()
        // Loading must happen before current is read below; without it the base URL could be
        // missing.
        if (!ServerConfig.isLoaded) {
            ServerConfig.load()
        }
        // With no loaded value the base URL is empty, so the request URL further down becomes the
        // bare path.
        val baseUrl = ServerConfig.current.value?.baseUrl ?: ""
        // The value returned here becomes the authToken header; a null result is sent as an empty
        // string rather than leaving the header out.
        val headerToken = a.q(headers, "Content-Type", "application/json", "Accept", "application/json")
        headers["authToken"] = headerToken ?: ""
        // With no session token the auth header is still present, holding an empty string.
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
        // The !! makes this line throw if the lookup yields null, before any request is sent or
        // logged.
        val client = a.u(engine, httpClient.d[Job]!!, httpClient)

        // Scope is created with every call
        CoroutineScope(SupervisorJob() + Dispatchers.Main)

        // Raw session ID, phone number and referral values never reach the log; only their length
        // or presence does, while platform is logged verbatim.
        Logger2.log(
            LogLevel.INFO,
            Logger2.format(
                LogLevel.INFO,
                "AuthApi",
                "createUser -> endpoint=$path, " +
                    "sessionIdLength=${sessionId.length}, " +
                    "regionCodePresent=${!regionCode.isNullOrEmpty()}, " +
                    "phonePresent=${!phoneNumber.isNullOrEmpty()}, " +
                    "referralCodePresent=${!referralCode.isNullOrEmpty()}, " +
                    "referProofPresent=${!referProof.isNullOrEmpty()}, " +
                    "platform=$platform, " +
                    "validityPeriodPresent=false"
            )
        )

        // Additional auth params (version is always included)
        val queryParams = buildMap {
            // The session ID is always included, even when it is empty.
            put("sessionid", sessionId)
            // Null and empty are treated alike here, so either one omits the key entirely.
            if (!regionCode.isNullOrEmpty()) {
                put("regioncode", regionCode)
            }
            if (!phoneNumber.isNullOrEmpty()) {
                // Only the encoded form of the phone number is put into the auth parameters.
                put("phonenumber", encodePhoneNumber(phoneNumber))
            }
            // Platform cannot be null, so only an empty string omits it. For example, sessionId
            // "s1" with a null region and phone and platform "android" gives the keys sessionid,
            // platform and version, in that insertion order.
            if (platform.isNotEmpty()) {
                put("platform", platform)
            }
            if (!referralCode.isNullOrEmpty()) {
                put("referralcode", referralCode)
            }
            if (!referProof.isNullOrEmpty()) {
                put("referproof", referProof)
            }
            put("version", "v2")
        }

        // The auth info is computed from exactly these parameters, so adding or removing a key
        // here changes what is signed or sent as auth.
        val auth = AuthInfoBuilder.buildAuthInfo(null, queryParams)
        Logger2.log(LogLevel.INFO, Logger2.format(LogLevel.INFO, "AuthApi", "createUser additionalParams keys=${queryParams.keys}"))

        // The body follows looser rules than the parameter map: region, referral and proof values
        // are passed as given, even when empty, and platform is always set. The phone number is
        // encoded whenever it is non-null, including when it is empty.
        val postRequest = CreateUserRequest(
            auth,
            sessionId,
            regionCode,
            phoneNumber?.let { encodePhoneNumber(it) },
            referralCode,
            referProof,
            platform,
        )

        Logger2.log(LogLevel.INFO, Logger2.format(LogLevel.INFO, "AuthApi", "createUser request body prepared, platform=$platform"))
        val requestConfig = RequestConfig()
        // The path is relative, so the base URL is prepended; an absolute path starting with
        // "http" would be used unchanged.
        val url = if (!path.startsWith("http")) baseUrl + path else path
        // The copy keeps later changes to headers from reaching the request; no extra headers are
        // added for this call.
        val requestHeaders = RequestHeaders(LinkedHashMap(headers).apply { putAll(emptyMap()) })
        return try {
            // Only the POST runs on the network dispatcher; toDto maps the result after control is
            // back in the caller's context.
            withContext(NetworkClient.dispatcher) {
                HttpPostCall(url, requestConfig, client, requestHeaders).createUserSuspend(postRequest)
            }.toDto()
        } finally {
            // Running in finally releases both objects after success, failure or cancellation
            // alike, with the client closed before its engine.
            httpClient.close()
            engine.close()
        }
    }
}
