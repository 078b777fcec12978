/*
 * Turns the outcome of an account call into the Pigeon message that goes back to the Dart side.
 * toDto sorts outcomes by kind. Successes go to success, which wraps payload's mapping of the
 * server response. Network errors go through networkError. Anything unrecognised becomes
 * NetworkResultUnknown with its text, or "no result" for null. payload maps each server response
 * class to its reply message and fills nested data only when the server sent it; loginData and
 * resetData build those nested records.
 */
@file:JvmName("ResultMapping")

package codec

import app.auth.BindPhoneNumberResponse
import app.auth.BindThirdPartyAccountResponse
import app.auth.BufferTransform
import app.auth.CookieResponse
import app.auth.CreateUserResponse
import app.auth.CreateUserResponseData
import app.auth.ExchangeResponse
import app.auth.ExpungeUserResponse
import app.auth.MultipartBody
import app.auth.NetworkResultEmpty
import app.auth.NetworkResultError
import app.auth.NetworkResultSuccess
import app.auth.NetworkResultUnknown
import app.auth.OperateType
import app.auth.ReadinessResult
import app.auth.ResetPasswordData
import app.auth.ResetPasswordOutcome
import app.auth.ResetPasswordResponse
import app.auth.ResetResult
import app.auth.ResponseData
import app.auth.SendOneTimeCodeForBoundResponse
import app.auth.SendOneTimeCodeResponse
import app.auth.SiaAuthResponse
import app.auth.SiaAuthResponseData
import app.auth.StrokeState
import app.auth.ThirdPartyBindStatus
import app.auth.ThirdPartyData
import app.auth.ThirdPartyListResult
import app.auth.ThirdPartyResult
import app.auth.TokenResponse
import app.auth.UnknownError
import app.auth.UserProfile
import app.auth.UserProfileResponse

/**
 * The reply the Dart side gets for one account call: the server's decoded answer as the Pigeon
 * message of its kind (NetworkResultSuccess), or why there is none (NetworkResultError). Takes the
 * outcome of an HttpPostCall post (network.ApiResult) or of an auth.AuthApi call (api.ApiResult).
 */
fun toDto(result: Any?): Any = when (result) {
    is network.SuccessResult -> success(result.data)
    is network.ErrorResult -> NetworkResultError(networkError(result.error))
    is api.ApiResult.Success<*> -> success(result.data)
    is api.ApiResult.Error -> NetworkResultError(UnknownError(result.error.message))
    else -> NetworkResultUnknown(result?.toString() ?: "no result")
}

/** Extension form of [toDto]. */
@JvmName("toDtoOf")
fun Any?.toDto(): Any = toDto(this)

/**
 * An error that is already an ExpungeUserResponse passes through unchanged. A server error becomes
 * text such as "HTTP 500 Internal Server Error" from its code and message. A deserialization error
 * keeps its message, and anything else uses its toString.
 */
private fun networkError(error: Any): ExpungeUserResponse = when (error) {
    is ExpungeUserResponse -> error
    is network.ServerErrorInfo -> UnknownError("HTTP ${error.code} ${error.message}")
    is network.DeserializationError -> UnknownError(error.message)
    else -> UnknownError(error.toString())
}

/**
 * Decides between an empty reply and a payload reply for a successful outcome.
 */
private fun success(data: Any?): Any {
    // An email-code validation reply carries nothing but its code, so it is answered with
    // NetworkResultEmpty instead of a payload.
    if (data is auth.ValidateEmailCodeResponse) return NetworkResultEmpty(data.code.toLong())
    return NetworkResultSuccess(payload(data))
}

/**
 * Each branch widens the server's code to Long, and nested data stays null when the response had
 * none. The OTP login branch has no code of its own: its status is 0 when an auth token came back
 * and 1 otherwise, its message is the response code's name, and a null twoFactorEnabled reads as
 * false. A null nickname-update code becomes 0. An avatar update always answers 0 with an empty
 * message, and an upload answers 0 with the public URL. Replies already of type ResponseData pass
 * through. Any other type throws IllegalArgumentException naming its class, and that exception
 * leaves toDto.
 */
private fun payload(data: Any?): ResponseData = when (data) {
    is auth.LoginResponse -> StrokeState(data.code.toLong(), data.message, data.content?.let { loginData(it) })
    is auth.LoginOrRegisterWithOTPResponse -> StrokeState(
        if (data.data?.authToken != null) 0L else 1L,
        data.responseCode.name,
        data.data?.let { ReadinessResult(it.authToken, it.twoFactorHint, it.hpts, it.hsHash, it.yxName, it.loginKey, it.loginSecret, it.twoFactorEnabled == true) },
    )
    is auth.SendEmailValidateCodeResponse -> ResetResult(data.code.toLong(), data.message)
    is auth.CreateEmailUserResponse -> TokenResponse(data.code.toLong(), data.message)
    is auth.VerifyOneTimeCodeResponse -> CookieResponse(data.code.toLong(), data.message)
    is auth.ExpungeUserResponse -> ExchangeResponse(data.code.toLong(), data.message)
    is auth.ResetPasswordResponse -> ResetPasswordResponse(data.code.toLong(), data.message)
    is auth.ValidateEmailCodeForResetPasswordResponse -> ResetPasswordOutcome(data.code.toLong(), data.data?.let { resetData(it) })
    is auth.ValidateEmailCodeAndBindForResetPasswordResponse -> ResetPasswordOutcome(data.code.toLong(), data.data?.let { resetData(it) })
    is auth.SendOneTimeCodeResponse -> SendOneTimeCodeResponse(data.code.toLong(), data.message, data.content)
    is auth.SendOneTimeCodeForBoundResponse -> SendOneTimeCodeForBoundResponse(data.code.toLong(), data.message, data.extra, data.payload)
    is auth.CreateUserResponse -> CreateUserResponse(data.code.toLong(), data.message, data.content?.let { CreateUserResponseData(it.authenticationToken, it.hpts, it.hsHash) })
    is auth.SiaAuthResponse -> SiaAuthResponse(data.code.toLong(), data.message, data.content?.let { SiaAuthResponseData(it.authToken, it.sessionId, it.userId?.toLong()) })
    is auth.WechatAuthResponse -> ThirdPartyResult(data.code.toLong(), data.message, data.content?.let { ThirdPartyData(it.userId?.toLong(), it.authToken, it.sessionId, it.nickName) })
    is auth.GoogleAuthResponse -> OperateType(data.code.toLong(), data.message, data.content?.let { BufferTransform(it.authToken, it.sessionId, it.nickName, it.email, it.userId) })
    is app.userapi.BindPhoneNumberResponse -> BindPhoneNumberResponse(data.code.toLong(), data.message)
    is app.userapi.BindThirdPartyAccountByAuthTokenResponse -> BindThirdPartyAccountResponse(data.code.toLong(), data.message)
    is app.userapi.ThirdPartyBindStatusResponse -> ThirdPartyListResult(data.code.toLong(), data.message,
        data.status.map { it as app.userapi.ThirdPartyBindStatus }.map { ThirdPartyBindStatus(it.nickname, it.platform, it.bindStatus) })
    is app.userapi.UpdatePublicNicknameReply -> ExchangeResponse((data.code ?: 0).toLong(), data.message)
    is app.userapi.UpdatePublicAvatarUrlReply -> ExchangeResponse(0L, "")
    is app.userapi.UploadFileResponse -> MultipartBody(0L, data.publicAccessUrl)
    is app.userapi.GetPublicUserProfileResponse -> data.userProfile.let {
        // The profile fields are copied in order, with the user id widened to Long.
        UserProfileResponse(UserProfile(it.nickname, it.introduction, it.avatarUrl, it.backgroundImageUrl, it.encryptedUserId, it.phoneNumber, it.email, it.encryptedEmail, it.registerTime, it.userId.toLong()))
    }
    is ResponseData -> data
    else -> throw IllegalArgumentException("no reply message for ${data?.javaClass?.name}")
}

/**
 * Unlike the OTP branch in payload, twoFactorEnabled is passed on unchanged here.
 */
private fun loginData(it: auth.LoginResponseData) =
    ReadinessResult(it.authToken, it.twoFactorHint, it.hpts, it.hsHash, it.yxName, it.loginKey, it.loginSecret, it.twoFactorEnabled)

/**
 * Shared by both reset-password validation branches; expire is widened to Long.
 */
private fun resetData(it: auth.ResetPasswordData) = ResetPasswordData(it.expire.toLong(), it.sig, it.userName)
