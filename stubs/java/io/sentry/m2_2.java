// Stand-in for an unidentified Sentry internal under its R8 name (not in the served jar); the one
// constructor that takes it ignores it.
package io.sentry;

public final class m2_2 {
}
