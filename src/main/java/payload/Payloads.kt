/*
 * Plain holders without behaviour; none is a data class, so equals compares identity and two
 * payloads with equal fields are not equal. Every payload but StatusPayload has a non-null id;
 * titles and nested info may be null.
 */
package payload

/** The data a SuccessState carries, one class for each shape of screen data. */
class TextPayload(val id: String, val title: String?)

class TitledPayload(val id: String, val title: String?, val subtitle: String?)

class DescribedPayload(val id: String, val title: String?, val subtitle: String?, val description: String?)

/**
 * Has the same fields as TextPayload, LabelPayload, CommentPayload and MessagePayload; only the
 * class tells these apart.
 */
class NotePayload(val id: String, val title: String?)

class IdPayload(val id: String)

class LabelPayload(val id: String, val title: String?)

class DetailedPayload(val id: String, val title: String?, val details: Details?)

/**
 * The only payload without an id; type is required, category and level may be null, and each may
 * come from any enum class.
 */
class StatusPayload(val type: Enum<*>, val category: Enum<*>?, val level: Enum<*>?, val details: Details?)

class EntryPayload(val id: String, val entry: EntryRef?)

class LinkedEntryPayload(val id: String, val entry: EntryRef?)

class CommentPayload(val id: String, val title: String?)

class MessagePayload(val id: String, val title: String?)

class CountedPayload(val id: String, val title: String?, val info: CountInfo?)

class LabeledPayload(val id: String, val title: String?, val text: LabeledText?)

class TimedPayload(val id: String, val title: String?, val info: TimedInfo?)

class RankedPayload(val id: String, val title: String?, val info: RankInfo?)

class Details(
    val name: String?,
    val description: String?,
    val label: String?,
    val source: String?,
    val target: String?,
    val title: String?,
    val note: String?,
    val active: Boolean,
)

class EntryRef(val id: String, val title: String?, val key: String?)

/**
 * count is Int?, so a missing count (null) stays distinct from a count of 0.
 */
class CountInfo(val name: String?, val label: String?, val count: Int?)

class LabeledText(val name: String?, val label: String?, val value: String?)

class TimedInfo(val name: String?, val note: String?, val description: String?, val label: String?, val time: Long?)

class RankInfo(val rank: Int?, val name: String?, val label: String?, val note: String?)
