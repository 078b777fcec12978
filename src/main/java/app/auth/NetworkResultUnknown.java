package app.auth;

import codec.ArgumentConverters;

/**
 * A network result described only by a message string.
 */
public final class NetworkResultUnknown extends NetworkResult
{
    public final String message;
    
    public NetworkResultUnknown(final String message) {
        this.message = message;
    }
    
    // Equality and hash are taken over the list-wrapped value.
    @Override
    public final boolean equals(final Object o) {
        // Null and other result kinds fail the type test, so they are never equal to this one.
        if (!(o instanceof NetworkResultUnknown)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        return android.support.v4.media.session.c_2.c(ArgumentConverters.wrap(this.message), ArgumentConverters.wrap(((NetworkResultUnknown)o).message));
    }
    
    @Override
    public final int hashCode() {
        // Hashing the wrapped message, as equals does, keeps equal instances at equal hashes.
        return ArgumentConverters.wrap(this.message).hashCode();
    }
    
    @Override
    public final String toString() {
        return android.support.v4.media.session.a.n("FlutterYxarcNetworkResultUnknown(message=", this.message, ")");
    }
}
