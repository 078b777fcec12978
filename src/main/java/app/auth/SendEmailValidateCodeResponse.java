/*
 * Holds a long code and a message. Equality and hash are defined through toList, so two objects
 * match only as far as their lists do.
 */
package app.auth;

import app.collections.ArrayUtils;
import java.util.List;

public final class SendEmailValidateCodeResponse extends BaseResponse {
    public final long code;
    public final String message;

    public SendEmailValidateCodeResponse(long code, String message) {
        super();
        this.code = code;
        this.message = message;
    }

    public final List toList() {
        return ArrayUtils.listOf(new Object[]{this.code, this.message});
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof SendEmailValidateCodeResponse)) {
            return false;
        }
        return this == other ? true : android.support.v4.media.session.c_2.c(this.toList(), ((SendEmailValidateCodeResponse)other).toList());
    }

    /**
     * Uses the list's hashCode, so any change to toList's contents or order also changes this
     * hash.
     */
    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    @Override
    public final String toString() {
        return android.support.v4.media.session.a.r(this.code, "FlutterYxarcSendEmailValidateCodeResponse(code=", ", message=", this.message).append(")").toString();
    }
}
