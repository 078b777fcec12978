/*
 * Carries the message of a network result that fell outside the known outcomes. Comparison uses
 * only the message string, so two instances with equal messages, or both null, are equal and share
 * a hash.
 */
package app.auth;


public final class NetworkResultUnknown extends NetworkResult
{
    public final String message;
    
    public NetworkResultUnknown(final String message) {
        this.message = message;
    }
    
    // Equality and hash are taken over the list-wrapped value.
    @Override
    public final boolean equals(final Object o) {
        // Null and other NetworkResult subclasses return false here.
        if (!(o instanceof NetworkResultUnknown)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(kotlin.collections.CollectionsKt.listOf(this.message), kotlin.collections.CollectionsKt.listOf(((NetworkResultUnknown)o).message));
    }
    
    @Override
    public final int hashCode() {
        // A one-element list hashes as 31 plus the element's hash, so a null message gives 31.
        return kotlin.collections.CollectionsKt.listOf(this.message).hashCode();
    }
    
    @Override
    public final String toString() {
        return "FlutterYxarcNetworkResultUnknown(message=" + this.message + ")";
    }
}
