/*
 * Holds a long code, a message and an extra string. toList returns them in that order, and equals
 * and hashCode both build on that list.
 */
package app.auth;

import app.collections.ArrayUtils;
import java.util.List;

public final class SendOneTimeCodeResponse extends BaseResponse {
    public final long code;
    public final String message;
    public final String extra;

    public SendOneTimeCodeResponse(long code, String message, String extra) {
        super();
        this.code = code;
        this.message = message;
        this.extra = extra;
    }

    public final List toList() {
        return ArrayUtils.listOf(new Object[]{this.code, this.message, this.extra});
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof SendOneTimeCodeResponse)) {
            return false;
        }
        return this == other ? true : android.support.v4.media.session.c_2.c(this.toList(), ((SendOneTimeCodeResponse)other).toList());
    }

    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    /**
     * The extra field is printed under the label c=, not under its own name; code and message come
     * first.
     */
    @Override
    public final String toString() {
        return android.support.v4.media.session.a.r(this.code, "FlutterYxarcSendOneTimeCodeResponse(code=", ", message=", this.message).append(", c=").append(this.extra).append(")").toString();
    }
}
