package app.auth;

import java.util.List;

/**
 * Pigeon message carried by ObjectCodec; toList gives the wire order its decoder reads.
 */
public final class SyncResult {
    public final String message;

    public SyncResult(String message) {
        this.message = message;
    }

    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(this.message);
    }
}
