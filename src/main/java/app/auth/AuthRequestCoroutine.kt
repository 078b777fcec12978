// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.auth

import auth.AuthApi
import auth.AuthInfoBuilder
import auth.AuthSession
import auth.FactsSource
import auth.HttpPostCall
import auth.PostRequest
import auth.VerifyOneTimeCodeForBoundRequest
import x7.c_2 as HttpClient
import client.HttpClientDefaults
import collection.EmptyMaps
import collection.MapUtils
import config.ConfigStore
import config.ServerConfig
import content.ContentPlugin
import content.ValidationPlugin
import coroutine.CoroutineBuilders
import coroutine.DispatcherRegistry
import coroutine.Job
import coroutine.JobImpl
import coroutine.JobKey
import dispatch.MainDispatcher
import b8.h_2 as EngineConfig
import engine.EngineDefaults
import engine.HttpEngine
import format.Messages
import log.LogLevel
import log.Logger
import mapper.ResultMapper
import media.ContextUtils
import mapper.ApiResult
import network.RequestConfig
import network.UploadParams
import scheduler.IoScheduler
import serialization.SerializationPlugin
import surface.TokenHeaders
import text.StringPrefixUtils
import text.StringUtils
import transform.TransformPlugin
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

// caseIndex selects which auth request this coroutine performs.
class AuthRequestCoroutine(
    @JvmField val phoneNumber: String,
    @JvmField val endpointOrCode: String,
    @JvmField val secret: String?,
    completion: Continuation<Any?>?,
    @JvmField val caseIndex: Int,
) : SuspendLambda(1, completion), Function1<Any?, Any?> {
    /**
     * State-machine position shared by every case: 0 means invokeSuspend is running for the first
     * time and must start the request, and 1 means it is being resumed with the outcome of the
     * suspended call. Each case sets it to 1 before calling a suspend function, so a later resume
     * takes the result-unwrapping branch instead of sending the request again.
     */
    @JvmField var label: Int = 0

    /** The client that cases 2 and 3 build for their request, closed once the request ends. */
    @JvmField var httpClient: HttpClient? = null

    /**
     * Runs as a single-step state machine. On the first entry, the selected case builds headers
     * from the stored server config and starts one suspend call, passing this object as the
     * continuation. If that call suspends, COROUTINE_SUSPENDED goes back to the caller, and the
     * call later re-enters here with its result while label is 1. Either way, the raw response is
     * cast to ApiResult and converted by ResultMapper.toDto.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Case 0 calls bindPhoneNumber, case 1 calls createEmailUser, and case 2 posts to a
        // configurable endpoint. Any other value verifies a one-time code against a fixed path.
        return when (caseIndex) {
            0 -> {
                val response = if (label != 0) {
                    // Resume path: returns the value the suspended call produced, or rethrows the
                    // exception it failed with.
                    result.getOrThrow()
                } else {
                    val map = android.support.v4.media.session.a.t(result)
                    // The config store is initialized lazily on first use, so the read below never
                    // sees an uninitialized store.
                    if (!ConfigStore.initialized) {
                        ConfigStore.initialize()
                    }
                    // If no ServerConfig is stored or it has no base URL, the base URL becomes an
                    // empty string rather than null.
                    val serverConfig = ConfigStore.current.get() as ServerConfig?
                    val baseUrl = serverConfig?.baseUrl ?: ""
                    // JSON content and accept headers are added to the map before it is wrapped in
                    // TokenHeaders.
                    map.put("Content-Type", "application/json")
                    map.put("Accept", "application/json")
                    val token = TokenHeaders(baseUrl, map)
                    val auth = AuthApi(1, token)
                    // Set before the call, because a suspending call resumes this same object and
                    // must land in the resume branch.
                    label = 1
                    // The secret must be non-null in this case; the !! throws a
                    // NullPointerException before any request is made.
                    val pending = auth.bindPhoneNumber(phoneNumber, endpointOrCode, secret!!, null, this)
                    // Suspension is handed straight back to the caller; the response arrives later
                    // through invokeSuspend.
                    if (pending === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    pending
                }
                // The response must be an ApiResult, otherwise the cast throws a
                // ClassCastException.
                ResultMapper.toDto(response as ApiResult)
            }
            1 -> {
                val response = if (label != 0) {
                    result.getOrThrow()
                } else {
                    val map = android.support.v4.media.session.a.t(result)
                    if (!ConfigStore.initialized) {
                        ConfigStore.initialize()
                    }
                    val serverConfig = ConfigStore.current.get() as ServerConfig?
                    val baseUrl = serverConfig?.baseUrl ?: ""
                    map.put("Content-Type", "application/json")
                    map.put("Accept", "application/json")
                    val token = TokenHeaders(baseUrl, map)
                    // Same header setup as case 0, but with AuthApi constructed with 0 instead of
                    // 1.
                    val auth = AuthApi(0, token)
                    label = 1
                    // Unlike case 0, the secret is passed through as it is, so null is allowed
                    // here.
                    val pending = auth.createEmailUser(phoneNumber, endpointOrCode, secret, null, this)
                    if (pending === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    pending
                }
                ResultMapper.toDto(response as ApiResult)
            }
            2 -> {
                val response = if (label != 0) {
                    // After a suspension, the local client from the first pass is gone, so the
                    // copy kept in the field is closed before the result is unwrapped.
                    httpClient?.close()
                    result.getOrThrow()
                } else {
                    val map = android.support.v4.media.session.a.t(result)
                    if (!ConfigStore.initialized) {
                        ConfigStore.initialize()
                    }
                    val serverConfig = ConfigStore.current.get() as ServerConfig?
                    val baseUrl = serverConfig?.baseUrl ?: ""
                    val authToken = android.support.v4.media.session.a.q(
                        map, "Content-Type", "application/json", "Accept", "application/json"
                    )
                    // A null token is stored as an empty string, so the header map never holds a
                    // null value.
                    map.put("authToken", authToken ?: "")
                    val session = AuthSession.token()
                    // Same rule for the session token: if AuthSession.token() returns null, an
                    // empty string is stored instead.
                    map.put("auth", session ?: "")
                    // Client configuration starts from HttpClientDefaults, and four plugins are
                    // installed in a fixed order.
                    val clientConfig = android.support.v4.media.session.a.v(HttpClientDefaults.INSTANCE)
                    android.support.v4.media.session.a.B(clientConfig, SerializationPlugin.INSTANCE)
                    android.support.v4.media.session.a.D(clientConfig, TransformPlugin.INSTANCE)
                    android.support.v4.media.session.a.A(clientConfig, ContentPlugin.INSTANCE)
                    android.support.v4.media.session.a.z(clientConfig, ValidationPlugin.INSTANCE)
                    // Connection and request defaults go onto a fresh engine config first, and the
                    // configured engine block runs afterwards. Anything the block sets therefore
                    // overrides those defaults.
                    val engineBlock = clientConfig.engineConfig
                    val engineConfig = EngineConfig()
                    engineConfig.connectionSetup = EngineDefaults.CONNECTION_SETUP
                    engineConfig.requestSetup = EngineDefaults.REQUEST_SETUP
                    engineBlock.invoke(engineConfig)
                    val engine = HttpEngine(engineConfig)
                    val httpClient = HttpClient(engine, clientConfig)
                    // Kept in the field so the resume branch can close this client after a
                    // suspension.
                    this.httpClient = httpClient
                    val job = httpClient.coroutineContext.get(JobKey.INSTANCE) as Job
                    val boundClient = android.support.v4.media.session.a.u(engine, job, httpClient)
                    val parentJob = JobImpl(null)
                    val defaultDispatcher = DispatcherRegistry.DEFAULT
                    CoroutineBuilders.scopeOf(ContextUtils.plus(parentJob, MainDispatcher.INSTANCE))
                    // Set before the blank-endpoint check, so the early return below also happens
                    // with label already at 1.
                    label = 1
                    // If the endpoint is blank, no request is sent and the coroutine completes
                    // with null instead of a mapped result.
                    if (StringUtils.isBlank(endpointOrCode)) {
                        androidx.lifecycle.s_2.n("Registration phone endpoint is not configured")
                        return null
                    }
                    val formatted = MapUtils.valueOf(phoneNumber)
                    // The request carries one parameter, "phonenumber", holding the value returned
                    // by MapUtils.valueOf.
                    val singletonMap = Collections.singletonMap("phonenumber", formatted)
                    val info = AuthInfoBuilder.build(null, singletonMap)
                    val factsSource = FactsSource(info, secret, formatted)
                    val requestConfig = RequestConfig()
                    val url = if (!StringPrefixUtils.startsWith(endpointOrCode, "http", false)) {
                        baseUrl + endpointOrCode
                    } else {
                        endpointOrCode
                    }
                    // The header map is copied, so the merge below and the upload parameters do
                    // not change the map used above.
                    val headers = LinkedHashMap<Any?, Any?>(map)
                    headers.putAll(EmptyMaps.INSTANCE)
                    val uploadParams = UploadParams(headers)
                    val ioDefaultDispatcher = DispatcherRegistry.DEFAULT
                    val postRequest = PostRequest(url, requestConfig, factsSource, boundClient, uploadParams, null, 1)
                    // The POST runs through IoScheduler with this object as its continuation, so a
                    // suspension resumes invokeSuspend.
                    val pending = CoroutineBuilders.runOn(IoScheduler.INSTANCE, postRequest, this)
                    if (pending === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    // Synchronous path: the request finished without suspending, so the client is
                    // closed here. The resume path closes it in the branch above instead.
                    httpClient.close()
                    pending
                }
                ResultMapper.toDto(response as ApiResult)
            }
            else -> {
                val response = if (label != 0) {
                    // Same as case 2: the client saved in the field is closed when resuming after
                    // a suspension.
                    httpClient?.close()
                    result.getOrThrow()
                } else {
                    val map = android.support.v4.media.session.a.t(result)
                    if (!ConfigStore.initialized) {
                        ConfigStore.initialize()
                    }
                    val serverConfig = ConfigStore.current.get() as ServerConfig?
                    val baseUrl = serverConfig?.baseUrl ?: ""
                    val authToken = android.support.v4.media.session.a.q(
                        map, "Content-Type", "application/json", "Accept", "application/json"
                    )
                    map.put("authToken", authToken ?: "")
                    val session = AuthSession.token()
                    map.put("auth", session ?: "")
                    val clientConfig = android.support.v4.media.session.a.v(HttpClientDefaults.INSTANCE)
                    android.support.v4.media.session.a.B(clientConfig, SerializationPlugin.INSTANCE)
                    android.support.v4.media.session.a.D(clientConfig, TransformPlugin.INSTANCE)
                    android.support.v4.media.session.a.A(clientConfig, ContentPlugin.INSTANCE)
                    android.support.v4.media.session.a.z(clientConfig, ValidationPlugin.INSTANCE)
                    val engineBlock = clientConfig.engineConfig
                    val engineConfig = EngineConfig()
                    engineConfig.connectionSetup = EngineDefaults.CONNECTION_SETUP
                    engineConfig.requestSetup = EngineDefaults.REQUEST_SETUP
                    engineBlock.invoke(engineConfig)
                    val engine = HttpEngine(engineConfig)
                    val httpClient = HttpClient(engine, clientConfig)
                    // Stored so the resume branch can close the client if the call below suspends.
                    this.httpClient = httpClient
                    val job = httpClient.coroutineContext.get(JobKey.INSTANCE) as Job
                    val boundClient = android.support.v4.media.session.a.u(engine, job, httpClient)
                    val parentJob = JobImpl(null)
                    val defaultDispatcher = DispatcherRegistry.DEFAULT
                    CoroutineBuilders.scopeOf(ContextUtils.plus(parentJob, MainDispatcher.INSTANCE))
                    label = 1
                    // The log message records only the lengths of the phone number and the code,
                    // not their contents.
                    val format = Messages.join(
                        phoneNumber.length,
                        endpointOrCode.length,
                        "verifyOneTimeCodeForBoundPhone -> endpoint=/third/auth/v2/verifyOneTimeCode, phoneLength=",
                        ", codeLength="
                    )
                    val level = LogLevel.INFO
                    Logger.log(level, Logger.format(level, "AuthApi", format))
                    // Three parameters are sent: the phone number, the one-time code and the
                    // secret under the key "p". The !! makes a null secret throw before the
                    // request is built.
                    val pairs = arrayOfNulls<Pair<String, String>>(3)
                    val phone = MapUtils.valueOf(phoneNumber)
                    pairs[0] = Pair("phonenumber", phone)
                    val code = MapUtils.valueOf(endpointOrCode)
                    pairs[1] = Pair("onetimecode", code)
                    pairs[2] = Pair("p", secret!!)
                    val params = MapUtils.mapOf(pairs)
                    val info = AuthInfoBuilder.build(null, params)
                    // Only the key set of the parameters is logged, never their values.
                    Logger.log(
                        level,
                        Logger.format(level, "AuthApi", "verifyOneTimeCodeForBoundPhone additionalParams keys=" + params.keys)
                    )
                    val requestPhone = MapUtils.valueOf(phoneNumber)
                    val requestCode = MapUtils.valueOf(endpointOrCode)
                    // The request body gets the parameter info, the phone number and code returned
                    // by MapUtils.valueOf, and the unchanged secret.
                    val verifyOneTimeCodeForBoundRequest =
                        VerifyOneTimeCodeForBoundRequest(info, requestPhone, requestCode, secret)
                    val requestConfig2 = RequestConfig()
                    // The path is a constant that does not start with "http", so the URL is always
                    // the base URL followed by "/third/auth/v2/verifyOneTimeCode".
                    val url = if (!StringPrefixUtils.startsWith("/third/auth/v2/verifyOneTimeCode", "http", false)) {
                        baseUrl + "/third/auth/v2/verifyOneTimeCode"
                    } else {
                        "/third/auth/v2/verifyOneTimeCode"
                    }
                    // The headers are copied before being wrapped in upload parameters, as in case
                    // 2.
                    val headers = LinkedHashMap<Any?, Any?>(map)
                    headers.putAll(EmptyMaps.INSTANCE)
                    val uploadParams2 = UploadParams(headers)
                    val ioDefaultDispatcher = DispatcherRegistry.DEFAULT
                    val httpPostCall =
                        HttpPostCall(url, requestConfig2, verifyOneTimeCodeForBoundRequest, boundClient, uploadParams2, null, 12)
                    // The POST runs through IoScheduler with this object as its continuation; a
                    // suspension is returned and resumes invokeSuspend later.
                    val result2 = CoroutineBuilders.runOn(IoScheduler.INSTANCE, httpPostCall, this)
                    if (result2 === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    // Synchronous completion closes the client here; after a suspension, the
                    // resume branch closes it instead.
                    httpClient.close()
                    result2
                }
                ResultMapper.toDto(response as ApiResult)
            }
        }
    }

    /**
     * Each call builds a fresh instance with the same captured values and starts it at label 0
     * with a Unit result, so repeated invocations never share progress. Any caseIndex outside 0 to
     * 2 becomes 3, which invokeSuspend handles through its else branch.
     */
    override fun invoke(completion: Any?): Any? = when (caseIndex) {
        0 -> AuthRequestCoroutine(phoneNumber, endpointOrCode, secret, completion as Continuation<Any?>, 0)
            .invokeSuspend(Result.success(Unit))
        1 -> AuthRequestCoroutine(phoneNumber, endpointOrCode, secret, completion as Continuation<Any?>, 1)
            .invokeSuspend(Result.success(Unit))
        2 -> AuthRequestCoroutine(phoneNumber, endpointOrCode, secret, completion as Continuation<Any?>, 2)
            .invokeSuspend(Result.success(Unit))
        else -> AuthRequestCoroutine(phoneNumber, endpointOrCode, secret, completion as Continuation<Any?>, 3)
            .invokeSuspend(Result.success(Unit))
    }
}
