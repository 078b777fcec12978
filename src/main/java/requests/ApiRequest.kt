package requests

import hooks.ApiRequestDecoration

/** The hooks installed on the user API's requests; each is installed once. */
object ApiRequest {
    private val installed = LinkedHashSet<ApiRequestDecoration>()

    @JvmStatic
    @Synchronized
    fun ensureApiRequestDecoration(decoration: ApiRequestDecoration): Boolean = installed.add(decoration)

    @JvmStatic
    fun add(decoration: ApiRequestDecoration): Boolean = ensureApiRequestDecoration(decoration)
}
