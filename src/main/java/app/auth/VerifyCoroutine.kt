/*
 * Verifies a one-time code through AuthApi, built with the session base URL and two JSON headers,
 * and returns the response through toDto. Both functions have identical bodies. They initialize
 * SessionStore if needed, turn a null appleFullName, appleEmail or referralCode into an empty
 * string, and call verifySiwaAuth.
 */
package app.auth

import auth.AuthApi
import codec.toDto
import app.http.HttpClientConfig
import session.SessionStore

suspend fun verifyOneTimeCode(
    email: String,
    otp: String,
    appleFullName: String?,
    appleEmail: String?,
    referralCode: String?,
    isNewUser: Boolean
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
    // Because of orEmpty, a null argument and an empty string reach verifySiwaAuth identically.
    // For example, both referralCode = null and referralCode = "" arrive as "".
    return toDto(api.verifySiwaAuth(email, otp, appleFullName.orEmpty(), appleEmail.orEmpty(), referralCode.orEmpty(), isNewUser))
}

suspend fun verifyWechatAuth(
    email: String,
    otp: String,
    appleFullName: String?,
    appleEmail: String?,
    referralCode: String?,
    isNewUser: Boolean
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
    // isNewUser and email are forwarded unchanged, in the same argument order as the function
    // above.
    return toDto(api.verifySiwaAuth(email, otp, appleFullName.orEmpty(), appleEmail.orEmpty(), referralCode.orEmpty(), isNewUser))
}
