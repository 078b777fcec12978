// ktor's HttpClientCall.response read as the getter ContinuationLambda calls.
package app.coroutine2

fun io.ktor.client.call.HttpClientCall.getResponse(): io.ktor.client.statement.HttpResponse = response
