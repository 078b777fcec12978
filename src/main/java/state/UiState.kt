package state

/** What a screen shows: its data, an error, or that it is still loading. */
interface UiState

/** data is one of the payload.* or record.* payloads. */
class SuccessState(val data: Any?) : UiState

/** error is a CodedError, TextError, ReasonError, DetailError or ExceptionError. */
class ErrorState(val error: Any) : UiState

object LoadingState : UiState

class CodedError(val code: Int, val text: String?)

class TextError(val text: String?)

class ReasonError(val reason: String?)

class DetailError(val detail: String?)

class ExceptionError(val throwable: Throwable)
