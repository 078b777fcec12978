package app.auth;

import java.util.List;

public final class SiaAuthResponse extends BaseResponse {
    public final long code;
    public final String message;
    public final SiaAuthResponseData content;

    public SiaAuthResponse(long code, String message, SiaAuthResponseData content) {
        super();
        this.code = code;
        this.message = message;
        this.content = content;
    }

    /**
     * content is compared through SiaAuthResponseData's own toList-based equals. A null content
     * adds 0 to the list hash.
     */
    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.code, this.message, this.content});
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof SiaAuthResponse)) {
            return false;
        }
        return this == other ? true : kotlin.jvm.internal.Intrinsics.areEqual(this.toList(), ((SiaAuthResponse)other).toList());
    }

    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("FlutterYxarcSiaAuthResponse(code=").append(this.code).append(", message=").append(this.message).append(", content=").append(this.content).append(")").toString();
    }
}
