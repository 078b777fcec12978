// Stand-in for an unidentified ktor helper under the name ByteChannelContinuation uses: writeTo reads
// a body channel whole and sets it as the request's body.
package ink.render

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.utils.io.n_2
import io.ktor.utils.io.toByteArray

suspend fun writeTo(body: n_2, request: HttpRequestBuilder) {
    request.setBody(body.toByteArray())
}
