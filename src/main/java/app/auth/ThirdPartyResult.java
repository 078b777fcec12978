package app.auth;

import java.util.List;

/**
 * Pigeon message carried by ObjectCodec; toList gives the wire order its decoder reads.
 */
public final class ThirdPartyResult extends BaseResponse {
    public final long code;
    public final String message;
    public final ThirdPartyData content;

    public ThirdPartyResult(long code, String message, ThirdPartyData content) {
        this.code = code;
        this.message = message;
        this.content = content;
    }

    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.code, this.message, this.content});
    }
}
