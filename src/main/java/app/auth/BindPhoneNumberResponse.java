/*
 * Holds a long code and a message. toList lists them as [code, message], with code boxed to a
 * Long, and hashCode is that list's hashCode.
 */
package app.auth;

import app.collections.ArrayUtils;
import java.util.List;

public final class BindPhoneNumberResponse extends BaseResponse {
    public final long code;
    public final String message;

    public BindPhoneNumberResponse(long code, String message) {
        super();
        this.code = code;
        this.message = message;
    }

    public final List toList() {
        return ArrayUtils.listOf(new Object[]{this.code, this.message});
    }

    /**
     * Null and objects of other classes fail the instanceof test first. For another instance of
     * this class, the result is whatever c_2.c returns for the two toList results.
     */
    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof BindPhoneNumberResponse)) {
            return false;
        }
        return this == other ? true : android.support.v4.media.session.c_2.c(this.toList(), ((BindPhoneNumberResponse)other).toList());
    }

    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    @Override
    public final String toString() {
        return android.support.v4.media.session.a.r(this.code, "FlutterYxarcBindPhoneNumberResponse(code=", ", message=", this.message).append(")").toString();
    }
}
