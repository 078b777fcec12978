// Stand-in for an unidentified Sentry object under its R8 name (not in the public jar); callers
// only create and hold it.
package io.sentry.transport;

public final class o_2 {
}
