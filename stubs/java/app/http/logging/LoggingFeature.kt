// Stand-in for ktor's Logging install block under the name the sign-in calls use (see f8.h_2).
package app.http.logging

object LoggingFeature {
    @JvmField
    val plugin = f8.h_2.e
}
