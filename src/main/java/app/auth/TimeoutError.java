/*
 * Value type for a timeout outcome that carries an optional message; equality, hashing and the
 * printed form depend on that message alone.
 */
package app.auth;


public final class TimeoutError extends ExpungeUserResponse {
    public final String message;

    public TimeoutError(String message) {
        super();
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TimeoutError)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        String otherMessage = ((TimeoutError) obj).message;
        String message = this.message;
        // Wrapping each message in a one-element list lets null be compared without a separate
        // branch: both null gives true, and null against "x" gives false.
        return kotlin.jvm.internal.Intrinsics.areEqual(kotlin.collections.CollectionsKt.listOf(message), kotlin.collections.CollectionsKt.listOf(otherMessage));
    }

    @Override
    public final int hashCode() {
        String message = this.message;
        // Matches equals, because equal messages, both null included, give equal list hash codes.
        return kotlin.collections.CollectionsKt.listOf(message).hashCode();
    }

    @Override
    public final String toString() {
        return "FlutterYxarcNetworkErrorTimeoutError(message=" + this.message + ")";
    }
}
