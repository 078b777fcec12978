/*
 * Value type for an unexplained failure that carries a required message; equality, hashing and the
 * printed form depend on that message alone.
 */
package app.auth;


public final class UnknownError extends ExpungeUserResponse {
    public final String message;

    public UnknownError(String message) {
        super();
        // Calling getClass on a null message throws NullPointerException, so every instance holds
        // a non-null string.
        message.getClass();
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof UnknownError)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        String otherMessage = ((UnknownError) obj).message;
        String message = this.message;
        // Compares one-element lists of the two messages, so two instances are equal exactly when
        // their message strings are equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(kotlin.collections.CollectionsKt.listOf(message), kotlin.collections.CollectionsKt.listOf(otherMessage));
    }

    @Override
    public final int hashCode() {
        String message = this.message;
        // Consistent with equals, because the same message always gives the same list hash code.
        return kotlin.collections.CollectionsKt.listOf(message).hashCode();
    }

    @Override
    public final String toString() {
        return "FlutterYxarcNetworkErrorUnknownError(message=" + this.message + ")";
    }
}
