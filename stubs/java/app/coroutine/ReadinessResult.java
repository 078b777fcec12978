// Thin type under the name the retry copy uses for ktor-client's modifyRequest block
// (HttpRetryModifyRequestContext.(HttpRequestBuilder) -> Unit, served).
package app.coroutine;

public interface ReadinessResult extends kotlin.jvm.functions.Function2 {
}
