// Stand-ins for the install blocks of ktor's plugins under the names the sign-in calls use:
// ContentNegotiation (JSON), Logging, HttpTimeout and HttpRequestRetry (see e8, f8, d8).
package app.http.content

object ContentFeature {
    @JvmField
    val plugin = e8.h_2.c
}
