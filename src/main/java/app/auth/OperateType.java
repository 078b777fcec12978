package app.auth;

import java.util.List;

/**
 * Pigeon message carried by ObjectCodec; toList gives the wire order its decoder reads.
 */
public final class OperateType extends BaseResponse {
    public final long code;
    public final String message;
    public final BufferTransform content;

    public OperateType(long code, String message, BufferTransform content) {
        this.code = code;
        this.message = message;
        this.content = content;
    }

    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.code, this.message, this.content});
    }
}
