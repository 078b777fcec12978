/*
 * Builds and sends four authenticated POST requests to the auth and public-profile services, and
 * defines one helper that forwards to an adapter. Each request function first sets up the session
 * store if its flag is not set, then reads the host and builds a header map from the session and
 * auth token. It then builds a new client and engine, logs the call, builds a typed request and
 * posts it on the IO dispatcher. The response is passed through ApiResponses.unwrap, and the
 * client and engine are closed in a finally block, so no client outlives the call that made it.
 */
package app.auth

import app.userapi.UpdatePublicAvatarUrlRequest
import app.userapi.UpdatePublicNicknameRequest
import auth.AuthInfoBuilder
import auth.AuthSession
import auth.ExpungeUserRequest
import auth.HttpPostCall
import auth.RequestAuth
import auth.SendOneTimeCodeForBoundPhoneRequest
import hooks.ApiRequestDecoration
import http.RequestConfig
import http.UploadParams
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import logging.LogLevel
import logging.Logging
import requests.ApiRequest
import response.ApiResponses
import session.SessionData
import session.SessionStore

/**
 * Deletes the account tied to authToken, sending that token and the current session's consumer key
 * both inside the auth info and as plain request fields.
 */
public suspend fun expungeUser(authToken: String): Any? {
  val level: LogLevel = LogLevel.INFO
  val holder = LinkedHashMap<String, String>()
  // Setup runs only while the flag is unset, and it runs before holder is read, so host and
  // consumerKey come from a store that has been set up.
  if (!SessionStore.initialized) {
    SessionStore.init()
  }
  val data: SessionData? = SessionStore.holder.get()
  // With no session data the host is empty, so the endpoint is the bare path
  // "/third/auth/v1/expungeUser".
  val host: String = data?.host ?: ""
  // holder goes in with the two JSON header pairs, and the return value is stored under
  // "authToken"; a null result is stored as an empty string, so that key always holds a value.
  val sessionTokenValue = android.support.v4.media.session.a.q(
    holder,
    "Content-Type", "application/json",
    "Accept", "application/json"
  )
  holder.put("authToken", sessionTokenValue ?: "")
  // A missing token still puts the "auth" key in the headers, with an empty value rather than no
  // entry.
  val token: String? = AuthSession.getToken()
  holder.put("auth", token ?: "")
  // The config, engine and client are built again on every call and are owned by this call alone,
  // which is why the finally block below may close them.
  val config = android.support.v4.media.session.a.v(x7.g_2.a_3)
  android.support.v4.media.session.a.B(config, e8.h_2.c)
  android.support.v4.media.session.a.D(config, f8.h_2.e)
  android.support.v4.media.session.a.A(config, d8.x0_2.d)
  android.support.v4.media.session.a.z(config, d8.o0_2.f)
  val engineSetup = config.d
  val engineConfig = b8.h_2()
  engineConfig.a = b8.g_2.c
  engineConfig.b = b8.g_2.b
  // engineSetup runs after a and b get their defaults, so any values it writes replace those two.
  engineSetup.invoke(engineConfig)
  val engine = b8.d_2(engineConfig)
  val client = x7.c_2(engine, config)
  // The !! throws NullPointerException, before any request is sent, if the client's context holds
  // no Job.
  val job = client.d[Job]!!
  val apiClient = android.support.v4.media.session.a.u(engine, job, client)
  CoroutineScope(SupervisorJob() + Dispatchers.Main)
  // Only the presence of the token is logged; an empty authToken logs authTokenPresent=false.
  val message = "expungeUser -> endpoint=/third/auth/v1/expungeUser, authTokenPresent=" + (authToken.length > 0)
  Logging.log(level, Logging.format(level, "AuthApi", message))
  val session = SessionStore.current()
  // With no current session the consumer key is sent as an empty string, not left out.
  val finalValue: String = session?.consumerKey ?: ""
  // These lowercase keys are the extra parameters for buildAuthInfo, called with null as its first
  // argument; only the key names are logged.
  val merged = mapOf("authtoken" to authToken, "consumerkey" to finalValue)
  val authInfo: RequestAuth = AuthInfoBuilder.buildAuthInfo(null, merged)
  Logging.log(level, Logging.format(level, "AuthApi", "expungeUser additionalParams keys=" + merged.keys))
  val request = ExpungeUserRequest(authInfo, authToken, finalValue)
  // The body carries the auth token, so it is not written out
  Logging.log(level, Logging.format(level, "AuthApi", "expungeUser request body=<redacted>"))
  val payload = RequestConfig()
  val prefix = "/third/auth/v1/expungeUser"
  // Relative paths are resolved against the session host
  val endpoint = if (prefix.startsWith("http", false))
    prefix
  else
    host + prefix
  // The headers are a copy, so later changes to them leave holder as it was.
  val headers = LinkedHashMap(holder)
  headers.putAll(emptyMap())
  val dto = UploadParams(headers)
  try {
    // withContext suspends the caller until the POST on Dispatchers.IO finishes, and the unwrapped
    // result is this function's return value.
    return ApiResponses.unwrap(withContext(Dispatchers.IO) { HttpPostCall(endpoint, payload, apiClient, dto).expungeUserSuspend(request) })
  } finally {
    // This runs on success, failure and cancellation alike, closing the client before its engine.
    client.close()
    engine.close()
  }
}

/**
 * Sends a one-time code to phoneNumber. The number goes through d9.v_2.g twice: once for the
 * "phonenumber" auth parameter and once for the request field.
 */
public suspend fun sendOneTimeCodeForBoundPhone(phoneNumber: String): Any? {
  val level: LogLevel = LogLevel.INFO
  val holder = LinkedHashMap<String, String>()
  if (!SessionStore.initialized) {
    SessionStore.init()
  }
  val data: SessionData? = SessionStore.holder.get()
  val host: String = data?.host ?: ""
  val sessionTokenValue = android.support.v4.media.session.a.q(
    holder,
    "Content-Type", "application/json",
    "Accept", "application/json"
  )
  holder.put("authToken", sessionTokenValue ?: "")
  val token: String? = AuthSession.getToken()
  holder.put("auth", token ?: "")
  val config = android.support.v4.media.session.a.v(x7.g_2.a_3)
  android.support.v4.media.session.a.B(config, e8.h_2.c)
  android.support.v4.media.session.a.D(config, f8.h_2.e)
  android.support.v4.media.session.a.A(config, d8.x0_2.d)
  android.support.v4.media.session.a.z(config, d8.o0_2.f)
  val engineSetup = config.d
  val engineConfig = b8.h_2()
  engineConfig.a = b8.g_2.c
  engineConfig.b = b8.g_2.b
  engineSetup.invoke(engineConfig)
  val engine = b8.d_2(engineConfig)
  val client = x7.c_2(engine, config)
  val job = client.d[Job]!!
  val apiClient = android.support.v4.media.session.a.u(engine, job, client)
  CoroutineScope(SupervisorJob() + Dispatchers.Main)
  // Only the length is logged, so an 11-digit number gives phoneLength=11.
  val message = "sendOneTimeCodeForBoundPhone -> endpoint=/third/auth/v2/sendOneTimeCode, phoneLength=" + phoneNumber.length
  Logging.log(level, Logging.format(level, "AuthApi", message))
  // singletonMap gives a map that cannot be changed, with exactly one entry.
  val merged = Collections.singletonMap("phonenumber", d9.v_2.g(phoneNumber))
  val authInfo: RequestAuth = AuthInfoBuilder.buildAuthInfo(null, merged)
  Logging.log(level, Logging.format(level, "AuthApi", "sendOneTimeCodeForBoundPhone additionalParams keys=" + merged.keys))
  val request = SendOneTimeCodeForBoundPhoneRequest(authInfo, d9.v_2.g(phoneNumber))
  Logging.log(level, Logging.format(level, "AuthApi", "sendOneTimeCodeForBoundPhone request body=" + request))
  val payload = RequestConfig()
  val prefix = "/third/auth/v2/sendOneTimeCode"
  val endpoint = if (prefix.startsWith("http", false))
    prefix
  else
    host + prefix
  val headers = LinkedHashMap(holder)
  headers.putAll(emptyMap())
  val dto = UploadParams(headers)
  try {
    return ApiResponses.unwrap(withContext(Dispatchers.IO) { HttpPostCall(endpoint, payload, apiClient, dto).sendOneTimeCodeForBoundSuspend(request) })
  } finally {
    client.close()
    engine.close()
  }
}

/**
 * Sets the public avatar URL. Unlike the two auth calls it builds no auth info, and its request
 * holds only the URL.
 */
public suspend fun updatePublicAvatarUrl(avatarUrl: String): Any? {
  val level: LogLevel = LogLevel.INFO
  val holder = LinkedHashMap<String, String>()
  if (!SessionStore.initialized) {
    SessionStore.init()
  }
  val data: SessionData? = SessionStore.holder.get()
  val host: String = data?.host ?: ""
  val sessionTokenValue = android.support.v4.media.session.a.q(
    holder,
    "Content-Type", "application/json",
    "Accept", "application/json"
  )
  holder.put("authToken", sessionTokenValue ?: "")
  val token: String? = AuthSession.getToken()
  holder.put("auth", token ?: "")
  val config = android.support.v4.media.session.a.v(x7.g_2.a_3)
  android.support.v4.media.session.a.B(config, e8.h_2.c)
  android.support.v4.media.session.a.D(config, f8.h_2.e)
  android.support.v4.media.session.a.A(config, d8.x0_2.d)
  android.support.v4.media.session.a.z(config, d8.o0_2.f)
  val engineSetup = config.d
  val engineConfig = b8.h_2()
  engineConfig.a = b8.g_2.c
  engineConfig.b = b8.g_2.b
  engineSetup.invoke(engineConfig)
  val engine = b8.d_2(engineConfig)
  val client = x7.c_2(engine, config)
  val job = client.d[Job]!!
  val apiClient = android.support.v4.media.session.a.u(engine, job, client)
  CoroutineScope(SupervisorJob() + Dispatchers.Main)
  // This is called on every invocation, before the request is built and sent.
  ApiRequest.ensureApiRequestDecoration(ApiRequestDecoration(13))
  // The full URL is written to the log, not just its length.
  Logging.log(level, Logging.format(level, "UserApi", "updatePublicAvatarUrl -> endpoint=/third/profile/public/restful/public-user-profile/avatar-url, avatarUrl=" + avatarUrl))
  val request = UpdatePublicAvatarUrlRequest(avatarUrl)
  Logging.log(level, Logging.format(level, "UserApi", "updatePublicAvatarUrl request body=" + request))
  val payload = RequestConfig()
  val prefix = "/third/profile/public/restful/public-user-profile/avatar-url"
  val endpoint = if (prefix.startsWith("http", false))
    prefix
  else
    host + prefix
  val headers = LinkedHashMap(holder)
  headers.putAll(emptyMap())
  val dto = UploadParams(headers)
  try {
    return ApiResponses.unwrap(withContext(Dispatchers.IO) { HttpPostCall(endpoint, payload, apiClient, dto).updatePublicAvatarUrlSuspend(request) })
  } finally {
    client.close()
    engine.close()
  }
}

/**
 * Sets the public nickname. It follows the avatar flow but logs only the nickname's length, so
 * "abc" gives nicknameLength=3.
 */
public suspend fun updatePublicNickname(nickname: String): Any? {
  val level: LogLevel = LogLevel.INFO
  val holder = LinkedHashMap<String, String>()
  if (!SessionStore.initialized) {
    SessionStore.init()
  }
  val data: SessionData? = SessionStore.holder.get()
  val host: String = data?.host ?: ""
  val sessionTokenValue = android.support.v4.media.session.a.q(
    holder,
    "Content-Type", "application/json",
    "Accept", "application/json"
  )
  holder.put("authToken", sessionTokenValue ?: "")
  val token: String? = AuthSession.getToken()
  holder.put("auth", token ?: "")
  val config = android.support.v4.media.session.a.v(x7.g_2.a_3)
  android.support.v4.media.session.a.B(config, e8.h_2.c)
  android.support.v4.media.session.a.D(config, f8.h_2.e)
  android.support.v4.media.session.a.A(config, d8.x0_2.d)
  android.support.v4.media.session.a.z(config, d8.o0_2.f)
  val engineSetup = config.d
  val engineConfig = b8.h_2()
  engineConfig.a = b8.g_2.c
  engineConfig.b = b8.g_2.b
  engineSetup.invoke(engineConfig)
  val engine = b8.d_2(engineConfig)
  val client = x7.c_2(engine, config)
  val job = client.d[Job]!!
  val apiClient = android.support.v4.media.session.a.u(engine, job, client)
  CoroutineScope(SupervisorJob() + Dispatchers.Main)
  ApiRequest.ensureApiRequestDecoration(ApiRequestDecoration(13))
  Logging.log(level, Logging.format(level, "UserApi", "updatePublicNickname -> endpoint=/third/profile/public/restful/public-user-profile/nickname, nicknameLength=" + nickname.length))
  val request = UpdatePublicNicknameRequest(nickname)
  Logging.log(level, Logging.format(level, "UserApi", "updatePublicNickname request body=" + request))
  val payload = RequestConfig()
  val prefix = "/third/profile/public/restful/public-user-profile/nickname"
  val endpoint = if (prefix.startsWith("http", false))
    prefix
  else
    host + prefix
  val headers = LinkedHashMap(holder)
  headers.putAll(emptyMap())
  val dto = UploadParams(headers)
  try {
    // The suspend call is the nickname variant, on a new HttpPostCall built for this endpoint and
    // header set.
    return ApiResponses.unwrap(withContext(Dispatchers.IO) { HttpPostCall(endpoint, payload, apiClient, dto).updatePublicNicknameSuspend(request) })
  } finally {
    client.close()
    engine.close()
  }
}

/**
 * Suspends only as long as the call it forwards to.
 */
public suspend fun runAdapter(adapter: io.ktor.utils.io.jvm.javaio.b_2) {
  adapter.a()
}
