/*
 * Sends JSON POST requests for authentication and user-account endpoints through the client's Ktor
 * HttpClient, and returns each outcome as a SuccessResult or ErrorResult instead of throwing. An
 * instance holds the url, query config, client and extra headers. Each typed Suspend method fixes
 * the request and response types and passes the body to the shared post routine. The companion's
 * send picks one of those methods from the body's runtime type, and invoke runs send on a body
 * stored by the secondary constructor. Coroutine cancellation always escapes as an exception, and
 * so does a body type that send does not handle.
 */
package auth

import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlin.coroutines.cancellation.CancellationException
import log.LogLevel
import log.Logger2
import network.DeserializationError
import network.ErrorResult
import network.RequestConfig
import network.ServerErrorInfo
import network.SuccessResult
import network.UploadParams
import app.pay.NetworkClient
import app.userapi.BindPhoneNumberRequest
import app.userapi.BindPhoneNumberResponse
import app.userapi.BindThirdPartyAccountByAuthTokenRequest
import app.userapi.BindThirdPartyAccountByAuthTokenResponse
import app.userapi.ThirdPartyBindStatusRequest
import app.userapi.ThirdPartyBindStatusResponse
import app.userapi.UpdatePublicAvatarUrlReply
import app.userapi.UpdatePublicAvatarUrlRequest
import app.userapi.UpdatePublicNicknameReply
import app.userapi.UpdatePublicNicknameRequest

class HttpPostCall(
    private val url: String,
    private val params: RequestConfig,
    private val client: NetworkClient,
    private val headers: UploadParams,
) {
    /**
     * Body used by invoke. Only the secondary constructor sets it, so on an instance built with
     * the primary constructor it stays null and invoke throws NullPointerException at the !!.
     */
    private var pending: Any? = null

    /**
     * The form the phone call bodies build it in, as a block to run: the body to post, then R8's
     * extra arguments (no completion, the kind of post), which the body's type stands for here.
     */
    constructor(url: String, params: RequestConfig, body: Any, client: NetworkClient, headers: UploadParams, completion: kotlin.coroutines.Continuation<*>?, kind: Int) : this(url, params, client, headers) {
        // Runs after the primary constructor has set url, params, client and headers. The
        // completion and kind arguments are accepted but never used.
        pending = body
    }

    /** Posts the body given at construction. */
    suspend fun invoke(): Any = send(url, params, pending!!, client, headers)

    /**
     * Logs the request, posts it, then sorts the result into three cases. A non-200 status gives
     * ServerErrorInfo. A body that fails to decode as Resp gives DeserializationError. Any other
     * thrown exception goes through client.toError. Req and Resp must be reified, so every caller
     * names both types at compile time.
     */
    private suspend inline fun <reified Req : Any, reified Resp : Any> post(body: Req): Any {
        val level = LogLevel.INFO
        // Only the request's class name is logged, never its fields. KClass.simpleName is null for
        // anonymous or local classes, which then log as "null".
        val safeBody = Req::class.simpleName ?: "null"
        val requestInfo = "HTTP POST -> url=$url, query=${params.query}, bodyType=$safeBody"
        Logger2.logLevel(level, Logger2.format(level, "NetworkService", requestInfo))
        return try {
            val response = client.httpClient.post(url) {
                // The UploadParams headers are added before the query and content type. Each pair
                // goes through header(k, v), so a repeated name is sent more than once rather than
                // replaced.
                this@HttpPostCall.headers.headers.forEach { (k, v) -> header(k, v) }
                if (params.query.isNotEmpty()) {
                    // Each query entry becomes a URL query parameter on top of whatever the url
                    // string already carries.
                    params.query.forEach { (key, value) -> parameter(key, value) }
                }
                contentType(ContentType.Application.Json)
                // the body is registered with the type info of Any
                setBody<Any>(body)
            }
            Logger2.logLevel(level, Logger2.format(level, "NetworkService", "HTTP POST <- url=$url, status=${response.status.value} ${response.status.description}"))
            // Only exactly 200 counts as success. A 201 Created reply returns
            // ErrorResult(ServerErrorInfo(201, "Created")) without reading the body. This return
            // leaves post directly and skips the decode step below.
            if (response.status != HttpStatusCode.OK) {
                Logger2.warn("HTTP response error status=${response.status.value}, description=${response.status.description}")
                return ErrorResult(ServerErrorInfo(response.status.value, response.status.description))
            }
            try {
                // Decodes into the reified Resp. A missing field or a type mismatch throws here
                // and is caught by the inner handlers, not the outer ones.
                val result = response.body<Resp>()
                val typeLabel = Resp::class.simpleName ?: "Unknown"
                Logger2.logLevel(level, Logger2.format(level, "NetworkService", "HTTP response OK status=${response.status.value}, type=$typeLabel"))
                SuccessResult(result as Any)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger2.error(
                    "HTTP response serialization error status=${response.status.value}, message=${e.message ?: "unknown"}",
                    e,
                )
                ErrorResult(DeserializationError("数据解析失败: ${e.message}"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.error("HTTP POST exception url=$url, message=${e.message ?: "unknown"}", e)
            ErrorResult(client.toError(e))
        }
    }

    /**
     * Each wrapper below only pins the request and response types for post. The response type has
     * to match what the endpoint at url returns, or the call ends as a DeserializationError.
     */
    suspend fun createEmailUserSuspend(body: CreateEmailUserRequest): Any = post<CreateEmailUserRequest, CreateEmailUserResponse>(body)

    suspend fun createUserSuspend(body: CreateUserRequest): Any = post<CreateUserRequest, CreateUserResponse>(body)

    suspend fun expungeUserSuspend(body: ExpungeUserRequest): Any = post<ExpungeUserRequest, ExpungeUserResponse>(body)

    suspend fun loginOrRegisterWithOtpSuspend(body: LoginOrRegisterWithOtpRequest): Any = post<LoginOrRegisterWithOtpRequest, LoginOrRegisterWithOTPResponse>(body)

    suspend fun loginSuspend(body: LoginRequest): Any = post<LoginRequest, LoginResponse>(body)

    suspend fun resetPasswordSuspend(body: ResetPasswordRequest): Any = post<ResetPasswordRequest, ResetPasswordResponse>(body)

    suspend fun sendEmailValidateCodeSuspend(body: SendEmailValidateCodeRequest): Any = post<SendEmailValidateCodeRequest, SendEmailValidateCodeResponse>(body)

    suspend fun sendOneTimeCodeForBoundSuspend(body: SendOneTimeCodeForBoundPhoneRequest): Any = post<SendOneTimeCodeForBoundPhoneRequest, SendOneTimeCodeForBoundResponse>(body)

    suspend fun validateEmailCodeSuspend(body: ValidateEmailCodeRequest): Any = post<ValidateEmailCodeRequest, ValidateEmailCodeResponse>(body)

    suspend fun validateEmailCodeAndBindForResetPasswordSuspend(body: ValidateEmailCodeAndBindForResetPasswordRequest): Any = post<ValidateEmailCodeAndBindForResetPasswordRequest, ValidateEmailCodeAndBindForResetPasswordResponse>(body)

    suspend fun validateEmailCodeForResetPasswordSuspend(body: ValidateEmailCodeForResetPasswordRequest): Any = post<ValidateEmailCodeForResetPasswordRequest, ValidateEmailCodeForResetPasswordResponse>(body)

    suspend fun googleAuthSuspend(body: GoogleAuthRequest): Any = post<GoogleAuthRequest, GoogleAuthResponse>(body)

    suspend fun verifyOneTimeCodeSuspend(body: VerifyOneTimeCodeForBoundRequest): Any = post<VerifyOneTimeCodeForBoundRequest, VerifyOneTimeCodeResponse>(body)

    suspend fun siaAuthSuspend(body: SiaAuthRequest): Any = post<SiaAuthRequest, SiaAuthResponse>(body)

    suspend fun wechatAuthSuspend(body: WechatAuthRequest): Any = post<WechatAuthRequest, WechatAuthResponse>(body)

    /**
     * These requests use the app.userapi types. They go through the same post routine, headers and
     * query as the auth calls above.
     */
    suspend fun bindPhoneNumberSuspend(body: BindPhoneNumberRequest): Any = post<BindPhoneNumberRequest, BindPhoneNumberResponse>(body)

    suspend fun bindThirdPartyAccountSuspend(body: BindThirdPartyAccountByAuthTokenRequest): Any = post<BindThirdPartyAccountByAuthTokenRequest, BindThirdPartyAccountByAuthTokenResponse>(body)

    suspend fun thirdPartyBindStatusSuspend(body: ThirdPartyBindStatusRequest): Any = post<ThirdPartyBindStatusRequest, ThirdPartyBindStatusResponse>(body)

    suspend fun updatePublicAvatarUrlSuspend(body: UpdatePublicAvatarUrlRequest): Any = post<UpdatePublicAvatarUrlRequest, UpdatePublicAvatarUrlReply>(body)

    suspend fun updatePublicNicknameSuspend(body: UpdatePublicNicknameRequest): Any = post<UpdatePublicNicknameRequest, UpdatePublicNicknameReply>(body)

    companion object {
        /** Posts body with the wrapper of its type (PostRequest for a one-time-code request). */
        suspend fun send(url: String, params: RequestConfig, body: Any, client: NetworkClient, headers: UploadParams): Any {
            // Built with the primary constructor, so pending is null, but none of the branches
            // below read it.
            val call = HttpPostCall(url, params, client, headers)
            // Branches are tried in order and the first matching is-check wins. A
            // SendOneTimeCodeRequest goes to PostRequest with 0 rather than to this class. Any
            // type not listed throws IllegalArgumentException naming the class.
            return when (body) {
                is SendOneTimeCodeRequest -> PostRequest(url, params, body, client, headers, 0).invoke()
                is BindThirdPartyAccountByAuthTokenRequest -> call.bindThirdPartyAccountSuspend(body)
                is GoogleAuthRequest -> call.googleAuthSuspend(body)
                is VerifyOneTimeCodeForBoundRequest -> call.verifyOneTimeCodeSuspend(body)
                is ValidateEmailCodeAndBindForResetPasswordRequest -> call.validateEmailCodeAndBindForResetPasswordSuspend(body)
                is ValidateEmailCodeForResetPasswordRequest -> call.validateEmailCodeForResetPasswordSuspend(body)
                else -> throw IllegalArgumentException("no post for ${body.javaClass.name}")
            }
        }
    }
}
