// Stand-in for an unidentified Sentry protocol object under its R8 name (not in the public jar);
// callers only create it lazily and hold it.
package io.sentry.protocol;

public final class c_2 {
}
