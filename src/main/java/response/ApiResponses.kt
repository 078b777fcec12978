package response

/** The reply the Dart side gets for a call's outcome (see codec.toDto). */
object ApiResponses {
    @JvmStatic
    fun unwrap(result: Any?): Any = codec.toDto(result)
}
