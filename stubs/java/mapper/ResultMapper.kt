// The call bodies' result mapping under the name they read: codec.toDto.
package mapper

/**
 * What the call bodies cast a call's outcome to before mapping it: either hierarchy, HttpPostCall's
 * and PostRequest's network.ApiResult or AuthApi's api.ApiResult, both of which toDto takes.
 */
typealias ApiResult = Any

object ResultMapper {
    @JvmStatic
    fun toDto(result: Any?): Any = codec.toDto(result)
}
