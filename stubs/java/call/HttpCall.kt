// ktor's HttpClientCall (ktor-client-core, served) under the name the code imports it by.
package call

typealias HttpCall = io.ktor.client.call.HttpClientCall
