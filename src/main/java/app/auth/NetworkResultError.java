/*
 * Holds an ExpungeUserResponse as the error case of NetworkResult, and derives equality, hashing
 * and text from that one value.
 */
package app.auth;


public final class NetworkResultError extends NetworkResult {
    public final ExpungeUserResponse error;

    public NetworkResultError(ExpungeUserResponse expungeUserResponse) {
        this.error = expungeUserResponse;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof NetworkResultError)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Comparing one-element lists makes two instances equal when their errors are equal, and
        // two null errors also count as equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(kotlin.collections.CollectionsKt.listOf(this.error), kotlin.collections.CollectionsKt.listOf(((NetworkResultError) obj).error));
    }

    @Override
    public final int hashCode() {
        // A one-element list hashes to 31 plus the element's hash, so a null error gives 31.
        return kotlin.collections.CollectionsKt.listOf(this.error).hashCode();
    }

    @Override
    public final String toString() {
        return "FlutterYxarcNetworkResultError(error=" + this.error + ")";
    }
}
