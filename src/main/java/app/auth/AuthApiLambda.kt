/*
 * Runs one of several authentication requests, chosen by requestType, using sessionId and source
 * as its two inputs, and returns the server reply converted with toDto. Every branch first makes
 * sure AuthSurface is initialized and takes the current session's baseUrl as the URL prefix.
 * Branches 0, 2, 3, 5 and 6 build a fresh HTTP engine and client on each call. They assemble a
 * header map and a request body, post it on the IO dispatcher, and close the client and engine in
 * a finally block. Branches 1, 4, 7 and the fallback instead delegate to an AuthApi built over an
 * ApiHolder carrying only JSON headers.
 */
package app.auth

import app.actions.HookAction
import app.api.ApiHolder
import app.crash.HashMix
import app.hooks.ApiHooks
import app.http.client.ApiClient
import app.http.client.ClientEngine
import app.http.content.ContentFeature
import app.http.engine.EngineConfig
import app.http.engine.EngineConfigDefaults
import app.http.engine.HttpEngine
import app.http.logging.LoggingFeature
import app.http.plugins.RetryFeature
import app.http.plugins.TimeoutFeature
import app.media.LogLevel
import app.media.Logger2
import app.result.toDto
import app.surface.AuthSurface
import app.userapi.BindThirdPartyAccountByAuthTokenRequest
import auth.AuthApi
import auth.AuthInfoBuilder
import auth.AuthSession
import auth.HttpPostCall
import auth.RequestConfig
import auth.SendOneTimeCodeRequest
import auth.UploadParams
import auth.ValidateEmailCodeAndBindForResetPasswordRequest
import auth.ValidateEmailCodeForResetPasswordRequest
import auth.VerifyGoogleAuthRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * Implements the suspend function type, so an instance can be passed wherever a suspend () -> Any?
 * is expected and is run by calling it. The three constructor values never change, so repeated
 * calls on one instance always select the same branch. The meaning of sessionId and source depends
 * on requestType: the logs call sessionId a phone number in branch 2 and an email in branch 5.
 */
class AuthApiLambda(
    val sessionId: String,
    val source: String,
    val requestType: Int
) : suspend () -> Any? {

    /**
     * requestType values 0 to 7 select a specific call. Any other value, including negatives,
     * falls to else, which makes the same verifyWechatAuth call as branch 4. No exception is
     * caught here, so failures in initialization, client setup or the request reach the caller.
     */
    override suspend fun invoke(): Any? {
        when (requestType) {
            0 -> {// BIND_THIRD_PARTY_ACCOUNT_BY_AUTH_TOKEN
                // A LinkedHashMap keeps the headers in insertion order, which is the order in
                // which they are later copied into UploadParams.
                val map = LinkedHashMap<String, String>()
                // initialize runs only while the initialized flag is false, so later invocations
                // skip it once the flag has been set.
                if (!AuthSurface.initialized) {
                    AuthSurface.initialize()
                }
                // current may hold no session; in that case get returns null, and the base URL
                // below becomes empty instead of failing.
                val session = AuthSurface.current.get()
                // Despite its name, accessToken holds the session's baseUrl and is used only as
                // the URL prefix. With no session it is empty, so the URL is the bare path
                // /third/auth/v1/bindUserByAuthToken.
                val accessToken = session?.baseUrl ?: ""
                // a.q receives the map and two JSON header name/value pairs. Its return value, or
                // an empty string when that is null, is stored under the authToken key.
                map.put(
                    "authToken",
                    android.support.v4.media.session.a.q(
                        map, "Content-Type", "application/json", "Accept", "application/json"
                    ) ?: ""
                )
                // The auth header carries the current session token, or an empty string when there
                // is none; the token is read again below for the body.
                map.put("auth", AuthSession.token().orEmpty())

                // The client configuration comes from the engine factory and is then passed, in
                // turn, with the content, logging, timeout and retry plugins.
                val clientConfig = android.support.v4.media.session.a.v(ClientEngine.factory)
                android.support.v4.media.session.a.B(clientConfig, ContentFeature.plugin)
                android.support.v4.media.session.a.D(clientConfig, LoggingFeature.plugin)
                android.support.v4.media.session.a.A(clientConfig, TimeoutFeature.plugin)
                android.support.v4.media.session.a.z(clientConfig, RetryFeature.plugin)
                // Engine settings start from the shared builder and client defaults. The client
                // config's engineConfig block runs after them, so any field it sets replaces the
                // default.
                val engineConfig = EngineConfig()
                engineConfig.builderSetup = EngineConfigDefaults.builderSetup
                engineConfig.clientSetup = EngineConfigDefaults.clientSetup
                clientConfig.engineConfig.invoke(engineConfig)
                // A new engine and client are created on every invocation and belong only to this
                // call; both are closed in the finally block after the post.
                val engine = HttpEngine(engineConfig)
                val apiClient = ApiClient(engine, clientConfig)
                // The !! makes a client context without a Job fail here with a
                // NullPointerException, before any request is sent.
                val job = apiClient.coroutineContext[Job]!!
                // The engine, the client's Job and the client are passed together to a.u; its
                // result is the call config given to HttpPostCall.send.
                val callConfig = android.support.v4.media.session.a.u(engine, job, apiClient)
                // The scope is created but not kept
                CoroutineScope(SupervisorJob() + Dispatchers.Main)
                // Only this branch registers a HookAction with ApiHooks before sending; the other
                // branches that build their own client go straight to logging.
                ApiHooks.add(HookAction(13))
                // The log records only the length of sessionId, while source appears as is; a
                // 32-character sessionId shows up as sessionIdLength=32.
                Logger2.log(LogLevel.INFO,
                    Logger2.format(LogLevel.INFO,"UserApi",
                        "bindThirdPartyAccountByAuthToken -> endpoint=/third/auth/v1/bindUserByAuthToken, " +
                                "sessionIdLength=${sessionId.length}, source=$source"))
                // An empty string is used when there is no token, matching the auth header value.
                val authToken = AuthSession.token().orEmpty()
                // mapOf keeps insertion order, so the log below prints the keys as [sessionid,
                // authtoken, source]; the values are never logged.
                val even = mapOf("sessionid" to sessionId, "authtoken" to authToken, "source" to source)
                Logger2.log(LogLevel.INFO, Logger2.format(LogLevel.INFO,"UserApi",
                    "bindThirdPartyAccountByAuthToken additionalParams keys=${even.keys}"))
                // buildAuthInfo gets a null first argument and this map. Its result goes into the
                // body together with the raw sessionId, token and source.
                val authInfo = AuthInfoBuilder.buildAuthInfo(null, even)
                val body = BindThirdPartyAccountByAuthTokenRequest(authInfo, sessionId, authToken, source)
                Logger2.log(LogLevel.INFO, Logger2.format(LogLevel.INFO,"UserApi",
                    "bindThirdPartyAccountByAuthToken request body prepared"))
                // RequestConfig is used with its defaults; nothing changes it before sending.
                val callInput = RequestConfig()
                // Paths that are not absolute URLs are resolved against the base URL
                val url = if ("/third/auth/v1/bindUserByAuthToken".startsWith("http")) "/third/auth/v1/bindUserByAuthToken" else "$accessToken/third/auth/v1/bindUserByAuthToken"
                // Map plus creates a new map, so UploadParams gets a snapshot of the headers as
                // they are at this point.
                val params = UploadParams(map + emptyMap<String, String>())
                // The try/finally closes the client and engine whether the post succeeds or
                // throws. An exception still propagates, and toDto is reached only on success.
                val req = try {
                    // withContext runs the send on the IO dispatcher and resumes the calling
                    // coroutine in its own context with the result.
                    withContext(Dispatchers.IO) {
                        HttpPostCall.send(
                            url,
                            callInput,
                            body,
                            callConfig,
                            params
                        )
                    }
                } finally {
                    apiClient.close()
                    engine.close()
                }
                // The conversion runs after both the client and the engine have been closed.
                return req.toDto()
            }

            // Delegates to AuthApi instead of building a client here. The headers hold only the
            // two JSON entries, without the auth or authToken values the other branches add.
            1 -> {
                val map = LinkedHashMap<String, String>()
                if (!AuthSurface.initialized) {
                    AuthSurface.initialize()
                }
                val session = AuthSurface.current.get()
                val accessToken = session?.baseUrl ?: ""
                // map.apply adds the two JSON headers and returns the same map, which ApiHolder
                // receives together with the base URL.
                val apiSurface = ApiHolder(
                    baseUrl = accessToken,
                    headers = map.apply {
                        put("Content-Type", "application/json")
                        put("Accept", "application/json")
                    })
                // bindPhoneNumber gets sessionId, an empty second argument, source and true.
                // AuthApi is created with 1 here, while branches 4 and 7 and the fallback pass 0.
                val response = AuthApi(1, apiSurface).bindPhoneNumber(
                    sessionId, "", source, true
                )
                return response.toDto()
            }

            2 -> {//SEND_ONE_TIME_CODE
                // Builds the same headers and a fresh client as branch 0, but registers no hook.
                val map = LinkedHashMap<String, String>()
                if (!AuthSurface.initialized) {
                    AuthSurface.initialize()
                }
                val session = AuthSurface.current.get()
                val accessToken = session?.baseUrl ?: ""
                map.put(
                    "authToken",
                    android.support.v4.media.session.a.q(
                        map, "Content-Type", "application/json", "Accept", "application/json"
                    ) ?: ""
                )
                map.put("auth", AuthSession.token().orEmpty())

                val clientConfig = android.support.v4.media.session.a.v(ClientEngine.factory)
                android.support.v4.media.session.a.B(clientConfig, ContentFeature.plugin)
                android.support.v4.media.session.a.D(clientConfig, LoggingFeature.plugin)
                android.support.v4.media.session.a.A(clientConfig, TimeoutFeature.plugin)
                android.support.v4.media.session.a.z(clientConfig, RetryFeature.plugin)
                val engineConfig = EngineConfig()
                engineConfig.builderSetup = EngineConfigDefaults.builderSetup
                engineConfig.clientSetup = EngineConfigDefaults.clientSetup
                clientConfig.engineConfig.invoke(engineConfig)
                val engine = HttpEngine(engineConfig)
                val apiClient = ApiClient(engine, clientConfig)
                val job = apiClient.coroutineContext[Job]!!
                val callConfig = android.support.v4.media.session.a.u(engine, job, apiClient)
                CoroutineScope(SupervisorJob() + Dispatchers.Main)
                // Only the length of sessionId and whether source is non-empty are logged; neither
                // value itself appears.
                Logger2.log(
                    LogLevel.INFO,
                    Logger2.format(
                        LogLevel.INFO,
                        "AuthApi",
                        "sendOneTimeCode -> endpoint=/third/auth/v1/sendOneTimeCode, phoneLength=${sessionId.length}, sessionPresent=${!source.isEmpty()}"
                    )
                )
                // sessionId is passed through HashMix.encode before it enters the auth-info map
                // under the phonenumber key.
                val even =
                    mapOf("phonenumber" to HashMix.encode(sessionId))
                val authInfo = AuthInfoBuilder.buildAuthInfo(null, even)
                Logger2.log(
                    LogLevel.INFO,
                    Logger2.format(
                        LogLevel.INFO, "AuthApi",
                        "sendOneTimeCode additionalParams keys=${even.keys}"
                    )
                )
                // encode is called again on the same sessionId for the body, while source goes in
                // unencoded.
                val body =
                    SendOneTimeCodeRequest(
                        authInfo,
                        source,
                        HashMix.encode(sessionId)
                    )
                Logger2.log(
                    LogLevel.INFO, Logger2.format(
                        LogLevel.INFO, "AuthApi",
                        "sendOneTimeCode request body prepared"
                    )
                )
                val callInput = RequestConfig()
                // The literal path does not begin with http, so the result is always the base URL
                // plus the path, or just the path when the base URL is empty.
                val url = if ("/third/auth/v1/sendOneTimeCode".startsWith("http")) "/third/auth/v1/sendOneTimeCode" else "$accessToken/third/auth/v1/sendOneTimeCode"
                val params = UploadParams(map + emptyMap<String, String>())
                // Same close-in-finally pattern: client and engine are released before the result
                // is converted or an error leaves the function.
                val req = try {
                    withContext(Dispatchers.IO) {
                        HttpPostCall.send(
                            url,
                            callInput,
                            body,
                            callConfig,
                            params
                        )
                    }
                } finally {
                    apiClient.close()
                    engine.close()
                }
                return req.toDto()
            }

            3 -> {//VERIFY_GOOGLE_AUTH
                // Same setup as branches 0 and 2; only the logging, the auth-info map and the body
                // differ.
                val map = LinkedHashMap<String, String>()
                if (!AuthSurface.initialized) {
                    AuthSurface.initialize()
                }
                val session = AuthSurface.current.get()
                val accessToken = session?.baseUrl ?: ""
                map.put(
                    "authToken",
                    android.support.v4.media.session.a.q(
                        map, "Content-Type", "application/json", "Accept", "application/json"
                    ) ?: ""
                )
                map.put("auth", AuthSession.token().orEmpty())

                val clientConfig = android.support.v4.media.session.a.v(ClientEngine.factory)
                android.support.v4.media.session.a.B(clientConfig, ContentFeature.plugin)
                android.support.v4.media.session.a.D(clientConfig, LoggingFeature.plugin)
                android.support.v4.media.session.a.A(clientConfig, TimeoutFeature.plugin)
                android.support.v4.media.session.a.z(clientConfig, RetryFeature.plugin)
                val engineConfig = EngineConfig()
                engineConfig.builderSetup = EngineConfigDefaults.builderSetup
                engineConfig.clientSetup = EngineConfigDefaults.clientSetup
                clientConfig.engineConfig.invoke(engineConfig)
                val engine = HttpEngine(engineConfig)
                val apiClient = ApiClient(engine, clientConfig)
                val job = apiClient.coroutineContext[Job]!!
                val callConfig = android.support.v4.media.session.a.u(engine, job, apiClient)
                CoroutineScope(SupervisorJob() + Dispatchers.Main)
                // Logs the length of sessionId together with source as is.
                Logger2.log(
                    LogLevel.INFO,
                    Logger2.format(
                        LogLevel.INFO,
                        "AuthApi",
                        "verifyGoogleAuth -> endpoint=/third/auth/v1/verifyGoogleAuth, codeLength=${sessionId.length}, channelId=$source"
                    )
                )
                // Unlike branch 2, sessionId and source go unencoded into the auth-info map, under
                // the code and channelid keys, and into the body.
                val even = mapOf("code" to sessionId, "channelid" to source)
                val authInfo = AuthInfoBuilder.buildAuthInfo(null, even)
                Logger2.log(
                    LogLevel.INFO,
                    Logger2.format(
                        LogLevel.INFO, "AuthApi",
                        "verifyGoogleAuth additionalParams keys=${even.keys}"
                    )
                )
                val body = VerifyGoogleAuthRequest(
                    authInfo,
                    sessionId,
                    source
                )
                Logger2.log(
                    LogLevel.INFO,
                    Logger2.format(
                        LogLevel.INFO, "AuthApi",
                        "verifyGoogleAuth request body prepared"
                    )
                )
                val callInput = RequestConfig()
                // Resolves against the base URL in the same way as the other branches that post
                // directly.
                val url = if ("/third/auth/v1/verifyGoogleAuth".startsWith("http")) "/third/auth/v1/verifyGoogleAuth" else "$accessToken/third/auth/v1/verifyGoogleAuth"
                val params = UploadParams(map + emptyMap<String, String>())
                val req = try {
                    withContext(Dispatchers.IO) {
                        HttpPostCall.send(
                            url,
                            callInput,
                            body,
                            callConfig,
                            params
                        )
                    }
                } finally {
                    apiClient.close()
                    engine.close()
                }
                return req.toDto()
            }

            // Does exactly what the else branch does: it builds the same AuthApi(0, ...) and makes
            // the same verifyWechatAuth(sessionId, source) call.
            4 -> {
                val map = LinkedHashMap<String, String>()
                if (!AuthSurface.initialized) {
                    AuthSurface.initialize()
                }
                val session = AuthSurface.current.get()
                val accessToken = session?.baseUrl ?: ""
                val apiSurface = ApiHolder(
                    baseUrl = accessToken,
                    headers = map.apply {
                        put("Content-Type", "application/json")
                        put("Accept", "application/json")
                    })

                // The ApiHolder carries only the JSON headers, so no auth or authToken header is
                // added on this path.
                val response = AuthApi(0, apiSurface).verifyWechatAuth(sessionId, source)
                return response.toDto()
            }

            5 -> {//VALIDATE_EMAIL_CODE_AND_BIND_FOR_RESET_PASSWORD
                // Builds the client and headers as in the other direct-post branches.
                val map = LinkedHashMap<String, String>()
                if (!AuthSurface.initialized) {
                    AuthSurface.initialize()
                }
                val session = AuthSurface.current.get()
                val accessToken = session?.baseUrl ?: ""
                map.put(
                    "authToken",
                    android.support.v4.media.session.a.q(
                        map, "Content-Type", "application/json", "Accept", "application/json"
                    ) ?: ""
                )
                map.put("auth", AuthSession.token().orEmpty())

                val clientConfig = android.support.v4.media.session.a.v(ClientEngine.factory)
                android.support.v4.media.session.a.B(clientConfig, ContentFeature.plugin)
                android.support.v4.media.session.a.D(clientConfig, LoggingFeature.plugin)
                android.support.v4.media.session.a.A(clientConfig, TimeoutFeature.plugin)
                android.support.v4.media.session.a.z(clientConfig, RetryFeature.plugin)
                val engineConfig = EngineConfig()
                engineConfig.builderSetup = EngineConfigDefaults.builderSetup
                engineConfig.clientSetup = EngineConfigDefaults.clientSetup
                clientConfig.engineConfig.invoke(engineConfig)
                val engine = HttpEngine(engineConfig)
                val apiClient = ApiClient(engine, clientConfig)
                val job = apiClient.coroutineContext[Job]!!
                val callConfig = android.support.v4.media.session.a.u(engine, job, apiClient)
                CoroutineScope(SupervisorJob() + Dispatchers.Main)
                // Both inputs are logged only by length, as emailLength and codeLength.
                Logger2.log(
                    LogLevel.INFO,
                    Logger2.format(
                        LogLevel.INFO,
                        "AuthApi",
                        "validateEmailCodeAndBindForResetPassword -> endpoint=/third/auth/v1/validateEmailCodeAndBindForResetPassword, " +
                                "emailLength=${sessionId.length}, codeLength=${source.length}"
                    )
                )
                // No auth-info map is built here. The body holds only the encoded sessionId and
                // the encoded source, while the auth and authToken headers still travel in params.
                val body = ValidateEmailCodeAndBindForResetPasswordRequest(
                    HashMix.encode(sessionId),
                    HashMix.encode(source)
                )
                Logger2.log(
                    LogLevel.INFO,
                    Logger2.format(
                        LogLevel.INFO, "AuthApi",
                        "validateEmailCodeAndBindForResetPassword request body prepared"
                    )
                )
                val callInput = RequestConfig()
                val url = if ("/third/auth/v1/validateEmailCodeAndBindForResetPassword".startsWith("http")) "/third/auth/v1/validateEmailCodeAndBindForResetPassword" else "$accessToken/third/auth/v1/validateEmailCodeAndBindForResetPassword"
                // params still carries the auth and authToken entries even though the body has no
                // auth info.
                val params = UploadParams(map + emptyMap<String, String>())
                val req = try {
                    withContext(Dispatchers.IO) {
                        HttpPostCall.send(
                            url,
                            callInput,
                            body,
                            callConfig,
                            params
                        )
                    }
                } finally {
                    apiClient.close()
                    engine.close()
                }
                return req.toDto()
            }

            6 -> {//VALIDATE_EMAIL_CODE_FOR_RESET_PASSWORD
                // Same flow as branch 5; only the endpoint and the request class differ, and both
                // encode sessionId and source before posting.
                val map = LinkedHashMap<String, String>()
                if (!AuthSurface.initialized) {
                    AuthSurface.initialize()
                }
                val session = AuthSurface.current.get()
                val accessToken = session?.baseUrl ?: ""
                map.put(
                    "authToken",
                    android.support.v4.media.session.a.q(
                        map, "Content-Type", "application/json", "Accept", "application/json"
                    ) ?: ""
                )
                map.put("auth", AuthSession.token().orEmpty())

                val clientConfig = android.support.v4.media.session.a.v(ClientEngine.factory)
                android.support.v4.media.session.a.B(clientConfig, ContentFeature.plugin)
                android.support.v4.media.session.a.D(clientConfig, LoggingFeature.plugin)
                android.support.v4.media.session.a.A(clientConfig, TimeoutFeature.plugin)
                android.support.v4.media.session.a.z(clientConfig, RetryFeature.plugin)
                val engineConfig = EngineConfig()
                engineConfig.builderSetup = EngineConfigDefaults.builderSetup
                engineConfig.clientSetup = EngineConfigDefaults.clientSetup
                clientConfig.engineConfig.invoke(engineConfig)
                val engine = HttpEngine(engineConfig)
                val apiClient = ApiClient(engine, clientConfig)
                val job = apiClient.coroutineContext[Job]!!
                val callConfig = android.support.v4.media.session.a.u(engine, job, apiClient)
                CoroutineScope(SupervisorJob() + Dispatchers.Main)
                Logger2.log(
                    LogLevel.INFO,
                    Logger2.format(
                        LogLevel.INFO,
                        "AuthApi",
                        "validateEmailCodeForResetPassword -> endpoint=/third/auth/v1/validateEmailCodeForResetPassword, " +
                                "emailLength=${sessionId.length}, codeLength=${source.length}"
                    )
                )
                // The body carries the encoded pair and nothing else, the same as in branch 5.
                val body = ValidateEmailCodeForResetPasswordRequest(
                    HashMix.encode(sessionId),
                    HashMix.encode(source)
                )
                Logger2.log(
                    LogLevel.INFO,
                    Logger2.format(
                        LogLevel.INFO, "AuthApi",
                        "validateEmailCodeForResetPassword request body prepared"
                    )
                )
                val callInput = RequestConfig()
                val url = if ("/third/auth/v1/validateEmailCodeForResetPassword".startsWith("http")) "/third/auth/v1/validateEmailCodeForResetPassword" else "$accessToken/third/auth/v1/validateEmailCodeForResetPassword"
                val params = UploadParams(map + emptyMap<String, String>())
                // The client and engine are closed here just as in every other branch that builds
                // them.
                val req = try {
                    withContext(Dispatchers.IO) {
                        HttpPostCall.send(
                            url,
                            callInput,
                            body,
                            callConfig,
                            params
                        )
                    }
                } finally {
                    apiClient.close()
                    engine.close()
                }
                return req.toDto()
            }

            7 -> {
                // validateEmailCode gets the raw sessionId and source through AuthApi, unlike
                // branches 5 and 6, which encode both values before posting.
                val map = LinkedHashMap<String, String>()
                if (!AuthSurface.initialized) {
                    AuthSurface.initialize()
                }
                val session = AuthSurface.current.get()
                val accessToken = session?.baseUrl ?: ""
                val apiSurface = ApiHolder(
                    baseUrl = accessToken,
                    headers = map.apply {
                        put("Content-Type", "application/json")
                        put("Accept", "application/json")
                    })
                // AuthApi is created with 0 and the ApiHolder built just above.
                val response = AuthApi(0, apiSurface)
                    .validateEmailCode(sessionId, source)
                return response.toDto()
            }

            else -> {
                // Fallback for every requestType outside 0 to 7; it repeats branch 4 step for
                // step.
                val map = LinkedHashMap<String, String>()
                if (!AuthSurface.initialized) {
                    AuthSurface.initialize()
                }
                val session = AuthSurface.current.get()
                val accessToken = session?.baseUrl ?: ""
                val apiSurface = ApiHolder(
                    baseUrl = accessToken,
                    headers = map.apply {
                        put("Content-Type", "application/json")
                        put("Accept", "application/json")
                    })
                // The call gets the raw sessionId and source, and its response is converted with
                // toDto like every other branch.
                val response = AuthApi(0, apiSurface)
                    .verifyWechatAuth(sessionId, source)
                return response.toDto()
            }

        }
    }

}
