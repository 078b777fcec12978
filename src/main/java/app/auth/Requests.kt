package app.auth

import auth.OperateType
import kotlin.coroutines.Continuation

// The suspend requests the FlutterAuthApi handlers launch through AsyncBridge, each running the
// call body its arguments and number name. The continuation argument is the one the handlers
// pass (always null): a request is started afresh by AsyncBridge.

/** 0 loginWithEmail, 1 loginOrRegisterWithOtp, 2 registerWithEmail. */
class QuadRequest(
    val first: String, val second: String, val third: String, val fourth: String?,
    continuation: Continuation<*>?, val kind: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind) {
        0 -> loginWithEmail(first, second, third, fourth)
        1 -> loginOrRegisterWithOtp(first, second, third, fourth)
        else -> registerWithEmail(first, second, third, fourth)
    }
}

/** 0 expungeUser, 1 sendOneTimeCodeForBoundPhone, 2 updatePublicAvatarUrl, 3 updatePublicNickname. */
open class KeyRequest(val key: String, continuation: Continuation<*>?, val kind: Int) : suspend () -> Any? {
    override suspend fun invoke(): Any? = when (kind) {
        0 -> expungeUser(key)
        1 -> sendOneTimeCodeForBoundPhone(key)
        2 -> updatePublicAvatarUrl(key)
        else -> updatePublicNickname(key)
    }
}

/** The single-key request under the name the expungeUser handler uses. */
class RequestTask(key: String, continuation: Continuation<*>?, kind: Int) : KeyRequest(key, continuation, kind)

/** 0 verifyOneTimeCode (signInWithApple), 1 verifyWechatAuth (verifySiwaAuth). */
class FlagRequest(
    val first: String, val second: String, val third: String, val fourth: String, val fifth: String,
    val flag: Boolean, continuation: Continuation<*>?, val kind: Int
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        if (kind == 0) verifyOneTimeCode(first, second, third, fourth, fifth, flag)
        else verifyWechatAuth(first, second, third, fourth, fifth, flag)
}

/** resetPassword (ticket, password, confirmation) or sendEmailValidateCode (email, type, referral). */
class OperateRequest private constructor(
    val ticket: ResetPasswordData?, val email: String?, val type: OperateType?, val first: String?, val second: String?
) : suspend () -> Any? {
    constructor(ticket: ResetPasswordData, password: String, confirmPassword: String, continuation: Continuation<*>?) :
        this(ticket, null, null, password, confirmPassword)

    constructor(email: String, type: OperateType, referralCode: String?, continuation: Continuation<*>?) :
        this(null, email, type, referralCode, null)

    override suspend fun invoke(): Any? =
        if (ticket != null) resetPassword(ticket, first!!, second!!)
        else sendEmailValidateCode(email!!, type!!, first)
}

/** createUser. */
class AccountRequest(
    val sessionId: String, val regionCode: String?, val phoneNumber: String?, val referralCode: String?,
    val referProof: String?, val platform: String, continuation: Continuation<*>?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        CreateUserCall().createUser(sessionId, regionCode, phoneNumber, referralCode, referProof, platform)
}

/** uploadFile (bytes, name) or checkThirdPartyBindStatusByAuthToken (token, platforms). */
class UploadRequest private constructor(
    val bytes: ByteArray?, val text: String, val platforms: List<String>?, unused: Unit
) : suspend () -> Any? {
    constructor(bytes: ByteArray, fileName: String, continuation: Continuation<*>?) : this(bytes, fileName, null, Unit)

    constructor(token: String, platforms: List<String>, continuation: Continuation<*>?) : this(null, token, platforms, Unit)

    override suspend fun invoke(): Any? =
        if (bytes != null) UserApiCall().uploadFile(bytes, text)
        else UserApiCall().checkThirdPartyBindStatusByAuthToken(text, platforms!!)
}

/** getPublicUserProfile. */
class IdRequest(val userId: Long, continuation: Continuation<*>?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = getPublicUserProfile(userId)
}
