package app.auth

import kotlin.coroutines.Continuation

// Placeholder for app/auth/AuthRequestCoroutine.kt while that file is brought in on another
// branch (issue 5, AuthRequestCoroutine and the ktor copies): it lets the FlutterAuthApi handlers
// build and answers bindPhoneNumber, createEmailUser, sendRegistrationPhoneCode and
// verifyOneTimeCodeForBoundPhone with an error. Delete this file when AuthRequestCoroutine.kt builds.
class AuthRequestCoroutine(
    val first: String, val second: String, val third: String?, continuation: Continuation<*>?, val caseIndex: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = throw AuthError("not built yet")
}
