/*
 * Sends one file plus form fields as a multipart POST and turns the outcome into a NetworkResult.
 * The form parts, the headers from the UploadParams and the query pairs from the RequestConfig all
 * go onto one request builder. The request runs once through the NetworkClient's HttpClient, and
 * the status picks the branch: a 200 body is decoded into UploadFileResponse, and any other status
 * becomes ServerErrorInfo. Thrown exceptions other than cancellation are mapped by the client's
 * fromException, and each stage is logged.
 */
package app.userapi

import app.logging.LogLevel
import app.logging.Logger
import app.network.DeserializationError
import app.network.ErrorResult
import app.network.NetworkResult
import app.network.RequestConfig
import app.network.ServerErrorInfo
import app.network.SuccessResult
import app.network.UploadParams
import app.pay.NetworkClient
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import kotlin.coroutines.cancellation.CancellationException

/**
 * 以 multipart 表单上传文件
 */
suspend fun multipartUpload(
    endpoint: String,
    operation: RequestConfig,
    fileName: String,
    fileBytes: ByteArray,
    data: Map<String, Any?>,
    deps: NetworkClient,
    response: UploadParams
): NetworkResult<UploadFileResponse> {
    // Only the file size and the form keys are logged, never the file bytes or the form values.
    Logger.log(
        LogLevel.INFO,
        Logger.format(
            LogLevel.INFO,
            "NetworkService",
            "HTTP POST(multipart) -> url=$endpoint, query=${operation.query}, fileName=$fileName, fileSize=${fileBytes.size}, formKeys=${data.keys}"
        )
    )
    return try {
        // 1. 构建 multipart body
        val parts = formData(
            MultipartBody(
                file_name = fileName,
                json_data = data,
                file_bytes = fileBytes
            )
        )
        val multipartBody = MultiPartFormDataContent(parts)
        // 2. 构建请求
        val client = deps.client as HttpClient
        val httpRequest = HttpRequestBuilder().apply {
            url(endpoint)
            setBody(multipartBody)
            // 添加 headers
            response.headers.forEach { (key, value) ->
                header(key, value)
            }
            if (operation.query.isNotEmpty()) {
                operation.query.forEach { (key, value) ->
                    parameter(key, value)
                }
            }
            method = HttpMethod.Post
        }
        // 3. 发送请求
        val call = HttpStatement(httpRequest, client)
        // 4. 处理响应
        val httpResponse = call.execute()
        Logger.log(
            LogLevel.INFO,
            Logger.format(
                LogLevel.INFO,
                "NetworkService",
                "HTTP POST(multipart) <- url=$endpoint, status=${httpResponse.status.value} ${httpResponse.status.description}"
            )
        )
        // Only exactly 200 counts as success, so a 201 or 204 response takes the error branch with
        // its code and description.
        when (httpResponse.status == HttpStatusCode.OK) {
            true -> {
                try {
                    val responseData = httpResponse.body<UploadFileResponse>()
                    Logger.log(
                        LogLevel.INFO,
                        Logger.format(
                            LogLevel.INFO,
                            "NetworkService",
                            "HTTP response OK status=${httpResponse.status.value}, type=${UploadFileResponse::class.simpleName ?: "Unknown"}"
                        )
                    )
                    SuccessResult(responseData)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine stops instead of reporting a parse
                    // failure.
                    throw e
                } catch (e: Exception) {
                    Logger.logException(
                        "HTTP response serialization error status=${httpResponse.status.value}, message=${e.message ?: "unknown"}",
                        e
                    )
                    // A body that fails to decode still yields a result rather than an exception,
                    // and the exception message is carried in the text.
                    ErrorResult(DeserializationError("数据解析失败: ${e.message}"))
                }
            }
            false -> {
                Logger.logError("HTTP response error status=${httpResponse.status.value}, description=${httpResponse.status.description}")
                ErrorResult(
                    ServerErrorInfo(
                        httpResponse.status.value,
                        httpResponse.status.description
                    )
                )
            }
        }
    } catch (e: CancellationException) {
        // Rethrown here too, so cancellation while sending or while decoding always leaves the
        // function as an exception, never as an ErrorResult.
        throw e
    } catch (e: Exception) {
        Logger.logException("HTTP POST(multipart) exception url=$endpoint, message=${e.message ?: "unknown"}", e)
        // Any other failure, such as a network error or the failed cast above, is converted by the
        // NetworkClient into its error type.
        ErrorResult(deps.fromException(e))
    }
}
