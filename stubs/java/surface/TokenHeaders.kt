// The account server's JSON client (base URL and headers), built under the name the call bodies
// build it by, from their header map.
package surface

import network.ApiClient

@Suppress("FunctionName", "UNCHECKED_CAST")
fun TokenHeaders(baseUrl: String, headers: Map<*, *>): ApiClient = ApiClient(baseUrl, headers as Map<String, String>)
