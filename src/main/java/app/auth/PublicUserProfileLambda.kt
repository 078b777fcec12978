/*
 * Fetches one user's public profile by numeric id. It uses the same per-call session, header and
 * client setup as the other request functions. The id is sent as a single string parameter in the
 * RequestConfig instead of a request body. A PublicProfileCall instance serves as the block run on
 * Dispatchers.IO, and client and engine are closed in finally once it returns or throws.
 */
package app.auth

import auth.AuthSession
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
import profile.PublicProfileCall
import requests.ApiRequest
import response.ApiResponses
import session.SessionData
import session.SessionStore

public suspend fun getPublicUserProfile(userId: Long): Any? {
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
  // The Long is read once, and that same value is both logged and sent, so the log line
  // always matches the request.
  val id = userId
  val message = "getPublicUserProfile -> endpoint=/third/profile/public/restful/public-user-profile, userId=" + id
  val level: LogLevel = LogLevel.INFO
  Logging.log(level, Logging.format(level, "UserApi", message))
  // toString keeps the sign, so 42L is sent as "42" and -42L as "-42".
  val key = id.toString()
  // This one-entry map is sent and also logged in full.
  val params = Collections.singletonMap("userId", key)
  val defaults = emptyMap<String, String>()
  val payload = RequestConfig(params, defaults)
  Logging.log(level, Logging.format(level, "UserApi", "getPublicUserProfile request params=" + params))
  val prefix = "/third/profile/public/restful/public-user-profile"
  val endpoint = if (prefix.startsWith("http", false))
    prefix
  else
    host + prefix
  val headers = LinkedHashMap(holder)
  // defaults is empty, so the headers equal the copy of holder; the same empty map is also passed
  // to RequestConfig.
  headers.putAll(defaults)
  val dto = UploadParams(headers)
  try {
    // PublicProfileCall is passed directly as withContext's block, so it runs on the IO dispatcher
    // and its result is unwrapped and returned.
    return ApiResponses.unwrap(withContext(Dispatchers.IO, PublicProfileCall(endpoint, payload, apiClient, dto, null)))
  } finally {
    client.close()
    engine.close()
  }
}
