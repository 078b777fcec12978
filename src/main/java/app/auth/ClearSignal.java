package app.auth;

import java.util.List;

/**
 * Pigeon message carried by ObjectCodec; toList gives the wire order its decoder reads.
 */
public final class ClearSignal {
    public final String message;

    public ClearSignal(String message) {
        this.message = message;
    }

    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(this.message);
    }
}
