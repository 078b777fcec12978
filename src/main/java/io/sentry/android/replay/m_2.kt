package io.sentry.android.replay

import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.android.replay.lambdas.ReplayIntegration
import kotlin.jvm.internal.Ref

// Runs one of two ReplayIntegration scope callbacks, chosen by a.
class m_2(
    @JvmField val b: Ref.ObjectRef<*>,
    @JvmField val a: Int,
) : ScopeCallback {
    /**
     * Only a equal to 0 runs u; every other value of a runs w.
     */
    override fun run(it: IScope) {
        when (a) {
            0 -> ReplayIntegration.u(b, it)
            else -> ReplayIntegration.w(b, it)
        }
    }
}
