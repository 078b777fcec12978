/*
 * Holds the data of a successful network result as one NetworkResult variant. Two instances are
 * equal only when both are NetworkResultSuccess and their data values are equal, and equal
 * instances hash alike.
 */
package app.auth;


public final class NetworkResultSuccess extends NetworkResult
{
    public final ResponseData data;
    
    public NetworkResultSuccess(final ResponseData data) {
        this.data = data;
    }
    
    // Equality and hash are taken over the list-wrapped value.
    @Override
    public final boolean equals(final Object o) {
        // The type test comes first, so null or any other NetworkResult subclass gives false
        // before the identity check.
        if (!(o instanceof NetworkResultSuccess)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        // Two null data values count as equal here.
        return kotlin.jvm.internal.Intrinsics.areEqual(kotlin.collections.CollectionsKt.listOf(this.data), kotlin.collections.CollectionsKt.listOf(((NetworkResultSuccess)o).data));
    }
    
    @Override
    public final int hashCode() {
        return kotlin.collections.CollectionsKt.listOf(this.data).hashCode();
    }
    
    @Override
    public final String toString() {
        return "FlutterYxarcNetworkResultSuccess(data=" + this.data + ")";
    }
}
