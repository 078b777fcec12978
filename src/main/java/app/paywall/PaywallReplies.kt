@file:JvmName("PaywallReplies")

package app.paywall

import app.util.NumberConverter

/**
 * The success reply of a paywall operation: the session, the operation, who owns the session now
 * and, for synchronize, the revision that was applied.
 */
fun show(revision: Long?, sessionId: String, op: String, ownership: String): e9.f_2 {
    val reply = e9.f_2()
    reply["sessionId"] = sessionId
    reply["op"] = op
    reply["ownership"] = ownership
    if (revision != null) {
        reply["revision"] = revision
    }
    return reply
}

/** Whether this URL is on the trusted origin (same scheme, host and port). */
fun String.isSameOrigin(origin: String): Boolean = NumberConverter.isTrustedOrigin(this, origin)
