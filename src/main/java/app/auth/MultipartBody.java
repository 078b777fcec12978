package app.auth;

import java.util.List;

/**
 * Pigeon message carried by ObjectCodec; toList gives the wire order its decoder reads.
 */
public final class MultipartBody extends BaseResponse {
    public final long code;
    public final String message;

    public MultipartBody(long code, String message) {
        this.code = code;
        this.message = message;
    }

    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.code, this.message});
    }
}
