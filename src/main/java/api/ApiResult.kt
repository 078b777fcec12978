package api

/**
 * Outcome of one call made through network.ApiClient: the decoded body, an error, or still
 * loading.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()

    data class Error(val error: ApiError) : ApiResult<Nothing>()

    object Loading : ApiResult<Nothing>()
}

/**
 * Why a call failed; for a business error the message is the server's code.
 */
data class ApiError(val message: String)
