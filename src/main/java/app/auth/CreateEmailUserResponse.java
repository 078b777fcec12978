/*
 * Holds a long code and a message. Its equality and hash come from toList, not from the fields
 * directly.
 */
package app.auth;

import app.collections.ArrayUtils;
import java.util.List;

public final class CreateEmailUserResponse extends BaseResponse {
    public final long code;
    public final String message;

    public CreateEmailUserResponse(long code, String message) {
        super();
        this.code = code;
        this.message = message;
    }

    /**
     * equals and hashCode both read this list, so reordering or adding elements changes both at
     * once and keeps them consistent with each other.
     */
    public final List toList() {
        return ArrayUtils.listOf(new Object[]{this.code, this.message});
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof CreateEmailUserResponse)) {
            return false;
        }
        return this == other ? true : android.support.v4.media.session.c_2.c(this.toList(), ((CreateEmailUserResponse)other).toList());
    }

    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    @Override
    public final String toString() {
        return android.support.v4.media.session.a.r(this.code, "FlutterYxarcCreateEmailUserResponse(code=", ", message=", this.message).append(")").toString();
    }
}
