// Stand-ins for ktor's HttpTimeout and HttpRequestRetry install blocks under the names the sign-in
// calls use (see d8.x0_2, d8.o0_2).
package app.http.plugins

object TimeoutFeature {
    @JvmField
    val plugin = d8.x0_2.d
}

object RetryFeature {
    @JvmField
    val plugin = d8.o0_2.f
}
