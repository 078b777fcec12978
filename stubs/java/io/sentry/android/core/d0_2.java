// Stand-in for an R8-renamed sentry-android-core internal (io.sentry.android.core.d0_2) that the
// served jar does not expose; ShareManager only stores it.
package io.sentry.android.core;

public final class d0_2 {
}
