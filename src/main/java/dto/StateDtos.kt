/*
 * Plain value holders with no behaviour. StateDto's three subclasses split a state into success,
 * error and loading. The payload and error classes nest smaller holders, such as DetailsDto,
 * RecordDto and OptionDto, for their structured fields. A nullable type marks a value that may be
 * absent. Ids, flags and the options list are typed non-null.
 */
package dto

/** A UiState as codec.AbstractDecoder.toDto hands it on: its payload or error as plain values. */
sealed class StateDto

/** data is one of the *PayloadDto classes, or null for data of no known shape. */
class SuccessStateDto(val data: Any?) : StateDto()

/** error is one of the *ErrorDto classes. */
class ErrorStateDto(val error: Any) : StateDto()

/**
 * Unlike most text fields here, its text is non-null, so a loading state carries a string.
 */
class LoadingStateDto(val text: String) : StateDto()

/**
 * code is a non-null Int, so this error has a number even when text is null.
 */
class CodedErrorDto(val code: Int, val text: String?)

class TextErrorDto(val text: String?)

class ReasonErrorDto(val reason: String?)

class DetailErrorDto(val detail: String?)

/**
 * It keeps only a ThrowableDto, which carries nothing but the message.
 */
class ExceptionErrorDto(val throwable: ThrowableDto)

class ThrowableDto(val message: String?)

class TextPayloadDto(val id: String, val title: String?)

class TitledPayloadDto(val id: String, val title: String?, val subtitle: String?)

class DescribedPayloadDto(val id: String, val title: String?, val subtitle: String?, val description: String?)

class NotePayloadDto(val id: String, val title: String?)

class IdPayloadDto(val id: String)

class LabelPayloadDto(val id: String, val title: String?)

class DetailedPayloadDto(val id: String, val title: String?, val details: DetailsDto?)

/**
 * It is the one payload without an id, and type is its only required field.
 */
class StatusPayloadDto(val type: String, val category: String?, val level: String?, val details: DetailsDto?)

/**
 * The record is required, and its id lives inside RecordDto.
 */
class RecordPayloadDto(val record: RecordDto)

class EntryPayloadDto(val id: String, val entry: EntryRefDto?)

class CommentPayloadDto(val id: String, val title: String?)

class MessagePayloadDto(val id: String, val title: String?)

class CountedPayloadDto(val id: String, val title: String?, val info: CountInfoDto?)

class LabeledPayloadDto(val id: String, val title: String?, val text: LabeledTextDto?)

class TimedPayloadDto(val id: String, val title: String?, val info: TimedInfoDto?)

class RankedPayloadDto(val id: String, val title: String?, val info: RankInfoDto?)

/**
 * options is typed non-null, so having no choices can only show as an empty list.
 */
class OptionsPayloadDto(val id: String, val title: String?, val options: List<OptionDto>)

class SimplePayloadDto(val id: String, val title: String?)

class PlainPayloadDto(val id: String, val title: String?)

/**
 * active is a plain Boolean, so unlike the String fields it has no absent state.
 */
class DetailsDto(
    val name: String?,
    val description: String?,
    val label: String?,
    val source: String?,
    val target: String?,
    val title: String?,
    val note: String?,
    val active: Boolean,
)

/**
 * amount is the only floating-point value among these holders.
 */
class RecordDto(
    val name: String?,
    val description: String?,
    val label: String?,
    val note: String?,
    val category: String?,
    val subtitle: String?,
    val title: String?,
    val source: String?,
    val amount: Double?,
    val id: String,
)

class EntryRefDto(val id: String, val title: String?, val key: String?)

class CountInfoDto(val name: String?, val label: String?, val count: Long?)

class LabeledTextDto(val name: String?, val label: String?, val value: String?)

class TimedInfoDto(val name: String?, val note: String?, val description: String?, val label: String?, val time: Long?)

class RankInfoDto(val rank: Long?, val name: String?, val label: String?, val note: String?)

class OptionDto(val label: String?, val value: String?, val selected: Boolean)
