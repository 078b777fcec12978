// Stand-in for an unidentified Sentry internal under its R8 name (not in the served jar); the one
// constructor that takes it ignores it. Its static f is the R8-moved throw of kotlinx.serialization's
// UnknownFieldException that the serializers call.
package io.sentry;

public final class m2_2 {
    public static void f(int index) {
        throw new kotlinx.serialization.UnknownFieldException(index);
    }
}
