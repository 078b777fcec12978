/*
 * Holds a code, a message and a nested SiaAuthResponseData. Equality and hash come from toList,
 * which holds content as an object.
 */
package app.auth;

import app.collections.ArrayUtils;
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
     * content enters the list as the nested object itself, so its own equals and hashCode, defined
     * through its list, take part here.
     */
    public final List toList() {
        return ArrayUtils.listOf(new Object[]{this.code, this.message, this.content});
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof SiaAuthResponse)) {
            return false;
        }
        return this == other ? true : android.support.v4.media.session.c_2.c(this.toList(), ((SiaAuthResponse)other).toList());
    }

    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    @Override
    public final String toString() {
        return android.support.v4.media.session.a.r(this.code, "FlutterYxarcSiaAuthResponse(code=", ", message=", this.message).append(", content=").append(this.content).append(")").toString();
    }
}
