/*
 * Runs email login, phone-plus-OTP login or registration, and email registration as suspend calls
 * that each return the response passed through toDto. The first two build a new HTTP engine and
 * client on every call. Each of them makes sure SessionStore is initialized, reads its base URL,
 * and assembles JSON headers plus two token entries. It then logs lengths, flags and parameter
 * keys rather than the values, posts on Dispatchers.IO, and closes client and engine in finally.
 * registerWithEmail instead hands the base URL and JSON headers to AuthApi and lets it send the
 * request.
 */
package app.auth

import auth.AuthApi
import auth.AuthInfoBuilder
import auth.AuthSession
import auth.HttpPostCall
import auth.LoginOrRegisterWithOtpRequest
import auth.LoginRequest
import codec.toDto
import app.http.HttpClientConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import logging.LogLevel
import logging.Logger
import network.RequestConfig
import network.UploadParams
import session.SessionStore

suspend fun loginWithEmail(
    email: String,
    password: String,
    platform: String,
    referralCode: String?
): Any? {
    // Initialization runs only when it has not yet happened, so the read of SessionStore.current
    // below always has a store to read from.
    if (!SessionStore.isInitialized) {
        SessionStore.initialize()
    }
    // A missing session or a null base URL falls back to an empty string.
    val baseUrl = SessionStore.current.get()?.baseUrl ?: ""
    // A LinkedHashMap keeps the headers in insertion order, and the authToken and auth keys are
    // always present, holding an empty string when their source yields null.
    val headers = LinkedHashMap<String, String>().apply {
        val authToken = android.support.v4.media.session.a.q(this, "Content-Type", "application/json", "Accept", "application/json")
        put("authToken", authToken ?: "")
        put("auth", AuthSession.getToken() ?: "")
    }
    // The engine configuration is filled in and handed to the client configuration before the
    // engine is constructed from it. Both the engine and client made here belong to this call only
    // and are closed in the finally block.
    val clientConfig = android.support.v4.media.session.a.v(x7.g_2.a_3)
    android.support.v4.media.session.a.B(clientConfig, e8.h_2.c)
    android.support.v4.media.session.a.D(clientConfig, f8.h_2.e)
    android.support.v4.media.session.a.A(clientConfig, d8.x0_2.d)
    android.support.v4.media.session.a.z(clientConfig, d8.o0_2.f)
    val engineConfig = b8.h_2()
    engineConfig.a = b8.g_2.c
    engineConfig.b = b8.g_2.b
    clientConfig.d.invoke(engineConfig)
    val engine = b8.d_2(engineConfig)
    val client = x7.c_2(engine, clientConfig)
    val httpClient = android.support.v4.media.session.a.u(engine, client.d[Job]!!, client)
    // the scope is created but not kept
    CoroutineScope(Job() + Dispatchers.Main)
    // Only lengths and whether a referral code is non-empty are logged; a null referral code and
    // "" both give false.
    val emailLength = email.length
    val passwordLength = password.length
    val hasReferral = !referralCode.isNullOrEmpty()
    Logger.log(LogLevel.INFO, Logger.format(LogLevel.INFO, "AuthApi", "loginWithEmail -> endpoint=/third/auth/v1/verifyCredential, emailLength=$emailLength, passwordLength=$passwordLength, platform=$platform, referralCodePresent=$hasReferral"))
    // Identity and password go through d9.v_2.g, next to a fixed domain entry and the raw
    // platform. The map feeds buildAuthInfo, and only its keys reach the log.
    val additionalParams = mapOf(
        "domain" to "1",
        "identity" to d9.v_2.g(email),
        "password" to d9.v_2.g(password),
        "platform" to platform
    )
    val reqAuth = AuthInfoBuilder.buildAuthInfo(null, additionalParams)
    Logger.log(LogLevel.INFO, Logger.format(LogLevel.INFO, "AuthApi", "loginWithEmail additionalParams keys=${additionalParams.keys}"))
    // The same converted email and password are also placed in the request body, alongside the
    // auth info built from the map.
    val request = LoginRequest(reqAuth, d9.v_2.g(email), d9.v_2.g(password), platform, referralCode)
    Logger.log(LogLevel.INFO, Logger.format(LogLevel.INFO, "AuthApi", "loginWithEmail request body=<redacted>"))
    val options = RequestConfig()
    // The endpoint literal does not start with http, so the URL is always baseUrl followed by the
    // path.
    val url = if ("/third/auth/v1/verifyCredential".startsWith("http")) "/third/auth/v1/verifyCredential" else baseUrl + "/third/auth/v1/verifyCredential"
    val result = UploadParams(headers + emptyMap<String, String>())
    try {
        // The POST runs on Dispatchers.IO and its result is converted by toDto before returning.
        // The finally block closes client, then engine, even when the call or toDto throws.
        return toDto(withContext(Dispatchers.IO) { HttpPostCall(url, options, httpClient, result).loginSuspend(request) })
    } finally {
        client.close()
        engine.close()
    }
}

/**
 * Follows the same steps as loginWithEmail. Only the parameter map, request type, endpoint and the
 * suspend method called on HttpPostCall differ.
 */
suspend fun loginOrRegisterWithOtp(
    phone: String,
    otp: String,
    platform: String,
    referralCode: String?
): Any? {
    if (!SessionStore.isInitialized) {
        SessionStore.initialize()
    }
    val baseUrl = SessionStore.current.get()?.baseUrl ?: ""
    val headers = LinkedHashMap<String, String>().apply {
        val authToken = android.support.v4.media.session.a.q(this, "Content-Type", "application/json", "Accept", "application/json")
        put("authToken", authToken ?: "")
        put("auth", AuthSession.getToken() ?: "")
    }
    val clientConfig = android.support.v4.media.session.a.v(x7.g_2.a_3)
    android.support.v4.media.session.a.B(clientConfig, e8.h_2.c)
    android.support.v4.media.session.a.D(clientConfig, f8.h_2.e)
    android.support.v4.media.session.a.A(clientConfig, d8.x0_2.d)
    android.support.v4.media.session.a.z(clientConfig, d8.o0_2.f)
    val engineConfig = b8.h_2()
    engineConfig.a = b8.g_2.c
    engineConfig.b = b8.g_2.b
    clientConfig.d.invoke(engineConfig)
    val engine = b8.d_2(engineConfig)
    val client = x7.c_2(engine, clientConfig)
    val httpClient = android.support.v4.media.session.a.u(engine, client.d[Job]!!, client)
    // the scope is created but not kept
    CoroutineScope(Job() + Dispatchers.Main)
    val phoneLength = phone.length
    val otpLength = otp.length
    val hasReferral = !referralCode.isNullOrEmpty()
    Logger.log(LogLevel.INFO, Logger.format(LogLevel.INFO, "AuthApi", "loginOrRegisterWithOTP -> endpoint=/third/auth/v1/LoginOrRegisterWithOTP, phoneLength=$phoneLength, otpLength=$otpLength, platform=$platform, referralCodePresent=$hasReferral"))
    // Phone and otp pass through d9.v_2.g. This map also carries a fixed version entry that the
    // email login map lacks.
    val additionalParams = mapOf(
        "phonenumber" to d9.v_2.g(phone),
        "otp" to d9.v_2.g(otp),
        "platform" to platform,
        "version" to "v2"
    )
    val reqAuth = AuthInfoBuilder.buildAuthInfo(null, additionalParams)
    Logger.log(LogLevel.INFO, Logger.format(LogLevel.INFO, "AuthApi", "loginOrRegisterWithOTP additionalParams keys=${additionalParams.keys}"))
    val request = LoginOrRegisterWithOtpRequest(reqAuth, d9.v_2.g(phone), d9.v_2.g(otp), platform, referralCode)
    Logger.log(LogLevel.INFO, Logger.format(LogLevel.INFO, "AuthApi", "loginOrRegisterWithOTP request body=<redacted>"))
    val options = RequestConfig()
    val url = if ("/third/auth/v1/LoginOrRegisterWithOTP".startsWith("http")) "/third/auth/v1/LoginOrRegisterWithOTP" else baseUrl + "/third/auth/v1/LoginOrRegisterWithOTP"
    val result = UploadParams(headers + emptyMap<String, String>())
    try {
        return toDto(withContext(Dispatchers.IO) { HttpPostCall(url, options, httpClient, result).loginOrRegisterWithOtpSuspend(request) })
    } finally {
        client.close()
        engine.close()
    }
}

/**
 * Builds no client itself. AuthApi receives only the base URL and the two JSON headers, so no
 * authToken or auth header is added here.
 */
suspend fun registerWithEmail(
    email: String,
    password: String,
    platform: String,
    referralCode: String?
): Any? {
    if (!SessionStore.isInitialized) {
        SessionStore.initialize()
    }
    val api = AuthApi(
        HttpClientConfig(
            baseUrl = SessionStore.current.get()?.baseUrl ?: "",
            headers = mapOf(
                "Content-Type" to "application/json",
                "Accept" to "application/json"
            )
        )
    )
    // Email and password are handed over unconverted; toDto is applied to whatever AuthApi
    // returns.
    return toDto(api.registerWithEmail(email, password, platform, referralCode))
}
