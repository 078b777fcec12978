// ktor's HttpClientCall (ktor-client-core, served) under the name codec.AbstractDecoder reads it
// by: the served call, its client, request and response.
package client

import io.ktor.client.call.HttpClientCall

class ClientCall(val call: HttpClientCall) {
    val client get() = call.client

    fun request() = call.request

    fun response() = call.response
}
