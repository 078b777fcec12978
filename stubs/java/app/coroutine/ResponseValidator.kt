// Stand-in for ktor-client's HttpCallValidator (served; its validate and exception steps are
// private) under the name the validator copies use: runs the served ResponseValidator and
// CallRequestExceptionHandler functions it is given, in order.
package app.coroutine

import io.ktor.client.plugins.CallRequestExceptionHandler
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse

class ResponseValidator(
    val responseValidators: List<io.ktor.client.plugins.ResponseValidator>,
    val exceptionHandlers: List<CallRequestExceptionHandler>,
) {
    companion object {
        @JvmStatic
        suspend fun validateResponse(owner: ResponseValidator, response: HttpResponse) {
            for (validator in owner.responseValidators) validator(response)
        }

        @JvmStatic
        suspend fun processException(owner: ResponseValidator, cause: Throwable, request: HttpRequest) {
            for (handler in owner.exceptionHandlers) handler(cause, request)
        }
    }
}
