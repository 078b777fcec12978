/*
 * Plain data holders with no behaviour: a record whose fields are all nullable except its id, and
 * option lists whose entries each carry a non-null selected flag.
 */
package record

/** SuccessState data of a record and of option lists. */
class RecordPayload(val record: Record)

class OptionsPayload(val id: String, val title: String?, val options: List<Option>)

class SimplePayload(val id: String, val title: String?)

class PlainPayload(val id: String, val title: String?)

/**
 * Only id is required; every other field may be null.
 */
class Record(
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

class Option(val label: String?, val value: String?, val selected: Boolean)
