/*
 * Holds a long code and a message. toList turns them into [code, message], which both hashCode and
 * equals work from.
 */
package app.auth;

import app.collections.ArrayUtils;
import java.util.List;

public final class ResetPasswordResponse extends BaseResponse {
    public final long code;
    public final String message;

    public ResetPasswordResponse(long code, String message) {
        super();
        this.code = code;
        this.message = message;
    }

    public final List toList() {
        return ArrayUtils.listOf(new Object[]{this.code, this.message});
    }

    /**
     * Returns false for null before any comparison. The identity shortcut applies only after the
     * class test has passed.
     */
    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof ResetPasswordResponse)) {
            return false;
        }
        return this == other ? true : android.support.v4.media.session.c_2.c(this.toList(), ((ResetPasswordResponse)other).toList());
    }

    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    @Override
    public final String toString() {
        return android.support.v4.media.session.a.r(this.code, "FlutterYxarcResetPasswordResponse(code=", ", message=", this.message).append(")").toString();
    }
}
