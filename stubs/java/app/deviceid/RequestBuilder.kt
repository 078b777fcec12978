// ktor's HttpRequestBuilder (ktor-client-core, served) under the name the merged ResumableLambda
// uses.
package app.deviceid

typealias RequestBuilder = io.ktor.client.request.HttpRequestBuilder
