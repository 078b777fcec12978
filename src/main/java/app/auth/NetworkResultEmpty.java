package app.auth;

import java.util.List;

/**
 * Pigeon message carried by ObjectCodec; toList gives the wire order its decoder reads.
 */
public final class NetworkResultEmpty extends NetworkResult {
    public final long value;

    public NetworkResultEmpty(long value) {
        this.value = value;
    }

    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(this.value);
    }
}
