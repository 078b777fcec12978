package app.auth;

import java.util.List;

/**
 * Pigeon message carried by ObjectCodec; toList gives the wire order its decoder reads.
 */
public final class DocumentIdentity {
    public final String first;
    public final String second;
    public final String third;
    public final ReadinessResult content;

    public DocumentIdentity(String first, String second, String third, ReadinessResult content) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.content = content;
    }

    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.first, this.second, this.third, this.content});
    }
}
