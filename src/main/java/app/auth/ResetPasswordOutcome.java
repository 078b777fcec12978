package app.auth;

import java.util.List;

/**
 * Pigeon message carried by ObjectCodec; toList gives the wire order its decoder reads.
 */
public final class ResetPasswordOutcome extends BaseResponse {
    public final long code;
    public final ResetPasswordData content;

    public ResetPasswordOutcome(long code, ResetPasswordData content) {
        this.code = code;
        this.content = content;
    }

    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.code, this.content});
    }
}
