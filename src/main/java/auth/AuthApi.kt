/*
 * Sends authentication requests through the injected ApiClient: WeChat and Apple sign-in, email
 * code checks, email user creation and phone binding. Most methods put lowercase keys and values
 * in a map, turn it into a reqAuth block with AuthInfoBuilder.buildAuthInfo, and post that block
 * together with the same raw fields as a typed body. validateEmailCode is the exception and posts
 * its fields without a reqAuth block. registerWithEmail calls validateEmailCode and then
 * createEmailUser, and stops at the first failure. The class keeps no mutable state;
 * verifySiwaAuth also reads the consumer key from ConsumerSession.
 */
package auth

import api.ApiError
import api.ApiResult
import logging.Logger
import network.ApiClient
import session.ConsumerSession
import app.userapi.BindPhoneNumberRequest
import app.userapi.BindPhoneNumberResponse

/**
 * AuthApi — 认证相关 API 调用
 * 邮箱注册（验证码校验、用户创建）、手机号绑定、OAuth 登录（微信/SIWA）
 */
class AuthApi(private val client: ApiClient) {
    /** The form the call bodies build it in; the first argument is not used. */
    constructor(@Suppress("UNUSED_PARAMETER") unused: Int, client: ApiClient) : this(client)


    /** 微信 OAuth 登录/注册 */
    suspend fun verifyWechatAuth(verificationCode: String, channelId: String): ApiResult<SiaAuthResponse> {
        Logger.info("AuthApi", "verifyWechatAuth -> endpoint=/third/auth/v1/verifyWechatAuth, codeLength=${verificationCode.length}, channelId=$channelId")
        val additionalParams = mapOf(
            "verificationcode" to verificationCode,
            "channelid" to channelId
        )
        // reqAuth is built from the same values the body carries, with no device id, so map keys
        // and body fields must change together.
        val reqAuth = AuthInfoBuilder.buildAuthInfo(null, additionalParams)
        Logger.info("AuthApi", "verifyWechatAuth additionalParams keys=${additionalParams.keys}")

        val body = WechatAuthRequest(
            reqAuth,
            verificationCode,
            channelId
        )
        Logger.info("AuthApi", "verifyWechatAuth request body=$body")

        return client.post<SiaAuthResponse, WechatAuthRequest>("/third/auth/v1/verifyWechatAuth", body)
    }

    /** Sign In with Apple OAuth 登录/注册 */
    suspend fun verifySiwaAuth(
        verificationCode: String,
        channelId: String,
        uniqueId: String,
        email: String,
        nickname: String,
        isEmailValid: Boolean
    ): ApiResult<SiaAuthResponse> {
        Logger.info(
            "AuthApi",
            "verifySiwaAuth -> endpoint=/third/auth/v1/verifySiwaAuth, channelId=$channelId, uniqueIdLength=${uniqueId.length}, emailPresent=${email.isNotEmpty()}, nicknamePresent=${nickname.isNotEmpty()}, isEmailValid=$isEmailValid"
        )
        // With no current session or a null key, an empty string goes into both the map and the
        // body.
        val consumerKey = ConsumerSession.current()?.consumerKey.orEmpty()
        val additionalParams = buildMap<String, String> {
            put("verificationcode", verificationCode)
            put("channelid", channelId)
            put("consumerkey", consumerKey)
            put("uniqueid", uniqueId)
            // The optional entries are added only when set, but the body always carries email,
            // nickname and isEmailValid; for example, isEmailValid=false adds no "isemailvalid"
            // key while the body still sends false.
            if (email.isNotEmpty()) put("email", email)
            if (nickname.isNotEmpty()) put("nickname", nickname)
            if (isEmailValid) put("isemailvalid", isEmailValid.toString())
            // The version value goes only into the auth parameters and is not a field of
            // SiaAuthRequest.
            put("version", "v2")
        }
        val reqAuth = AuthInfoBuilder.buildAuthInfo(null, additionalParams)
        Logger.info("AuthApi", "verifySiwaAuth additionalParams keys=${additionalParams.keys}")

        val body = SiaAuthRequest(
            reqAuth,
            verificationCode,
            channelId,
            consumerKey,
            uniqueId,
            email,
            nickname,
            isEmailValid
        )
        Logger.info("AuthApi", "verifySiwaAuth request body=$body")

        return client.post<SiaAuthResponse, SiaAuthRequest>("/third/auth/v1/verifySiwaAuth", body)
    }

    /** 邮箱注册 Step1 — 校验验证码 */
    suspend fun validateEmailCode(email: String, code: String): ApiResult<ValidateEmailCodeResponse> {
        Logger.info("AuthApi", "validateEmailCode -> endpoint=/third/auth/v1/validateEmailCode, emailLength=${email.length}, codeLength=${code.length}")
        // Both values pass through normalized() before sending, while the log above reports the
        // lengths of the raw inputs.
        val body = ValidateEmailCodeRequest(
            email.normalized(),
            code.normalized()
        )
        Logger.info("AuthApi", "validateEmailCode request body=$body")
        return client.post<ValidateEmailCodeResponse, ValidateEmailCodeRequest>("/third/auth/v1/validateEmailCode", body)
    }

    /** 邮箱注册 Step2 — 创建用户 */
    suspend fun createEmailUser(
        email: String,
        password: String,
        referralCode: String? = null,
        deviceId: String? = null
    ): ApiResult<CreateEmailUserResponse> {
        // The normalized email and password feed both the auth parameters and the body, so both
        // carry the same form.
        val additionalParams = mapOf(
            "email" to email.normalized(),
            "password" to password.normalized()
        )
        // deviceId is null unless the caller passes one, and registerWithEmail always passes null.
        val reqAuth = AuthInfoBuilder.buildAuthInfo(deviceId, additionalParams)
        Logger.info("AuthApi", "createEmailUser additionalParams keys=${additionalParams.keys}")
        val body = CreateEmailUserRequest(
            reqAuth,
            email.normalized(),
            password.normalized(),
            referralCode
        )
        // 请求体包含密码，不输出其内容
        Logger.info("AuthApi", "createEmailUser request body prepared")
        return client.post<CreateEmailUserResponse, CreateEmailUserRequest>("/third/auth/v1/createEmailUser", body)
    }

    /** 组合：校验验证码后创建用户的完整邮箱注册流程 */
    suspend fun registerWithEmail(
        email: String,
        password: String,
        validationCode: String,
        referralCode: String? = null
    ): ApiResult<*> {
        Logger.info(
            "AuthApi",
            "registerWithEmail -> emailLength=${email.length}, passwordLength=${password.length}, codeLength=${validationCode.length}, referralCodePresent=${!referralCode.isNullOrEmpty()}"
        )
        val step1 = validateEmailCode(email, validationCode)
        // An Error from the first step is returned unchanged, and Loading is turned into an Error,
        // so createEmailUser runs only after a Success.
        val validateResp = when (step1) {
            is ApiResult.Success -> step1.data
            is ApiResult.Error -> return step1
            is ApiResult.Loading -> return ApiResult.Error(ApiError("验证码验证状态异常"))
        }
        // A successful call can still carry a non-zero business code; for example, code 1002
        // becomes ApiError("1002") and no user is created.
        if (validateResp.code != 0) {
            return ApiResult.Error(ApiError(validateResp.code.toString()))
        }
        val step2 = createEmailUser(
            email = email,
            password = password,
            referralCode = referralCode,
            deviceId = null
        )
        // The star-projected return type lets one result hold either the CreateEmailUserResponse
        // or an error from either step.
        return step2
    }

    /** 绑定手机号 / 手机号注册 */
    suspend fun bindPhoneNumber(
        phoneNumber: String,
        otp: String,
        platform: String,
        skipVerifyOtp: Boolean? = null
    ): ApiResult<BindPhoneNumberResponse> {
        // This method logs under the "UserApi" tag rather than "AuthApi".
        Logger.info("UserApi", "bindPhoneNumber -> endpoint=/third/auth/v1/bindPhoneNumber, platform=$platform, phoneLength=${phoneNumber.length}, otpLength=${otp.length}")
        val additionalParams = mutableMapOf(
            "phonenumber" to phoneNumber.normalized(),
            "otp" to otp.normalized(),
            "platform" to platform
        )
        // Only an explicit true adds the key; null and false both leave it out, while the body
        // passes skipVerifyOtp through as given, so null stays null.
        if (skipVerifyOtp == true) {
            additionalParams["skipverifyotp"] = "true"
        }
        Logger.info("UserApi", "bindPhoneNumber additionalParams keys=${additionalParams.keys}")
        // reqAuth is built after the optional key is added, so it covers "skipverifyotp" when that
        // key is present.
        val reqAuth = AuthInfoBuilder.buildAuthInfo(null, additionalParams)
        val body = BindPhoneNumberRequest(
            reqAuth,
            phoneNumber.normalized(),
            otp.normalized(),
            platform,
            skipVerifyOtp
        )
        return client.post<BindPhoneNumberResponse, BindPhoneNumberRequest>("/third/auth/v1/bindPhoneNumber", body)
    }
}
