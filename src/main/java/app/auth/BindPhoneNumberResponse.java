package app.auth;

import java.util.List;

public final class BindPhoneNumberResponse extends BaseResponse {
    public final long code;
    public final String message;

    public BindPhoneNumberResponse(long code, String message) {
        super();
        this.code = code;
        this.message = message;
    }

    /**
     * code is boxed to Long for the list. For example, code 1 with a null message hashes to
     * 31*(31*1+1)+0 = 992.
     */
    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.code, this.message});
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof BindPhoneNumberResponse)) {
            return false;
        }
        return this == other ? true : kotlin.jvm.internal.Intrinsics.areEqual(this.toList(), ((BindPhoneNumberResponse)other).toList());
    }

    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("FlutterYxarcBindPhoneNumberResponse(code=").append(this.code).append(", message=").append(this.message).append(")").toString();
    }
}
