// Stand-in for a Sentry profiling status under its R8 name (not in the served jar).
package io.sentry.profiling;

public enum c_2 {
    NOT_RECORDED
}
