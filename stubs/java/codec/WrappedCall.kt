// ktor's DelegatedCall, DelegatedRequest and DelegatedResponse (internal in the served
// ktor-client-core) under the names codec.AbstractDecoder builds them by: a copy of a call whose
// response reads its body from another channel.
package codec

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.utils.io.r

class WrappedCall(val client: HttpClient) {
    lateinit var request: WrappedRequest
    lateinit var response: WrappedResponse
}

/** The origin's request, now of call. */
class WrappedRequest(val call: WrappedCall, val origin: HttpRequest, val kind: Int)

/** The origin's response, now of call, whose body is content. */
class WrappedResponse(val call: WrappedCall, val content: r, val origin: HttpResponse)
