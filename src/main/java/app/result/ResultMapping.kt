@file:JvmName("ResultMappingExt")

package app.result

/** The reply the Dart side gets for this outcome (see codec.toDto). */
fun Any?.toDto(): Any = codec.toDto(this)
