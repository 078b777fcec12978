/*
 * Sends password-reset and email-verification-code requests as suspend functions that return the
 * response after toDto. Both follow one per-call sequence. First they initialize SessionStore if
 * needed, read its base URL, and build JSON headers with authToken and auth entries. They then
 * create a fresh engine and client, log request metadata, post on Dispatchers.IO, and close client
 * and engine in finally. resetPassword wraps the ticket fields in ResetPasswordData, while
 * sendEmailValidateCode sends the email with an OperateType and an optional referral code.
 */
package app.auth

import auth.AuthSession
import auth.HttpPostCall
import auth.OperateType
import auth.ResetPasswordData
import auth.ResetPasswordRequest
import auth.SendEmailValidateCodeRequest
import codec.toDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import logging.LogLevel
import logging.Logger
import network.RequestConfig
import network.UploadParams
import session.SessionStore

suspend fun resetPassword(
    resetData: PasswordResetTicket,
    password: String,
    confirmPassword: String
): Any? {
    // The store must be initialized before SessionStore.current is read for the base URL.
    if (!SessionStore.isInitialized) {
        SessionStore.initialize()
    }
    val baseUrl = SessionStore.current.get()?.baseUrl ?: ""
    // Both token headers are inserted even when empty, so the header set has the same keys on
    // every call.
    val headers = LinkedHashMap<String, String>().apply {
        val authToken = android.support.v4.media.session.a.q(this, "Content-Type", "application/json", "Accept", "application/json")
        put("authToken", authToken ?: "")
        put("auth", AuthSession.getToken() ?: "")
    }
    // The engine and client built here are private to this call and released in the finally block
    // below.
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
    // The ticket's userName and signature are copied as they are. If expireTime is a Long or
    // Double, toInt() truncates it or wraps values outside the Int range.
    val data = ResetPasswordData(resetData.userName, resetData.expireTime.toInt(), resetData.signature)
    val passwordLength = password.length
    val confirmLength = confirmPassword.length
    // resetDataPresent is the literal true, since resetData is a non-null parameter.
    Logger.log(LogLevel.INFO, Logger.format(LogLevel.INFO, "AuthApi", "resetPassword -> endpoint=/third/auth/v1/resetPassword, resetDataPresent=${true}, passwordLength=$passwordLength, confirmLength=$confirmLength"))
    // Password and confirmation are converted separately by d9.v_2.g and sent side by side.
    val request = ResetPasswordRequest(data, d9.v_2.g(password), d9.v_2.g(confirmPassword))
    Logger.log(LogLevel.INFO, Logger.format(LogLevel.INFO, "AuthApi", "resetPassword request body=<redacted>"))
    val options = RequestConfig()
    // The path literal never starts with http, so the base URL is always prepended.
    val url = if ("/third/auth/v1/resetPassword".startsWith("http")) "/third/auth/v1/resetPassword" else baseUrl + "/third/auth/v1/resetPassword"
    val result = UploadParams(headers + emptyMap<String, String>())
    try {
        // The finally block runs after the IO call and toDto, whether either returns or throws, so
        // the client and engine do not outlive the request.
        return toDto(withContext(Dispatchers.IO) { HttpPostCall(url, options, httpClient, result).resetPasswordSuspend(request) })
    } finally {
        client.close()
        engine.close()
    }
}

/**
 * Uses the same client setup and teardown as resetPassword, with the email-code endpoint and
 * request type.
 */
suspend fun sendEmailValidateCode(
    email: String,
    operateType: OperateType,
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
    val hasReferral = !referralCode.isNullOrEmpty()
    val emailLength = email.length
    // operateType appears in the log in its toString form, and the email only as its length.
    Logger.log(LogLevel.INFO, Logger.format(LogLevel.INFO, "AuthApi", "sendEmailValidateCode -> endpoint=/third/auth/v1/sendEmailValidateCode, operateType=$operateType, referralCodePresent=$hasReferral, emailLength=$emailLength"))
    // Only the email is converted. The referralCode is passed through unchanged and may be null.
    val request = SendEmailValidateCodeRequest(d9.v_2.g(email), operateType, referralCode)
    Logger.log(LogLevel.INFO, Logger.format(LogLevel.INFO, "AuthApi", "sendEmailValidateCode request body=$request"))
    val options = RequestConfig()
    val url = if ("/third/auth/v1/sendEmailValidateCode".startsWith("http")) "/third/auth/v1/sendEmailValidateCode" else baseUrl + "/third/auth/v1/sendEmailValidateCode"
    val result = UploadParams(headers + emptyMap<String, String>())
    try {
        // The request goes out on Dispatchers.IO, and the client and engine are closed afterwards
        // on every path.
        return toDto(withContext(Dispatchers.IO) { HttpPostCall(url, options, httpClient, result).sendEmailValidateCodeSuspend(request) })
    } finally {
        client.close()
        engine.close()
    }
}
