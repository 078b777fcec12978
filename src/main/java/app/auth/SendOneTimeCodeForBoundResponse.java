package app.auth;

import app.collections.ArrayUtils;
import java.util.List;

public final class SendOneTimeCodeForBoundResponse extends BaseResponse {
    public final long code;
    public final String message;
    public final String sessionCode;
    public final String phoneNumber;

    public SendOneTimeCodeForBoundResponse(long code, String message, String sessionCode, String phoneNumber) {
        super();
        this.code = code;
        this.message = message;
        this.sessionCode = sessionCode;
        this.phoneNumber = phoneNumber;
    }

    /**
     * All four fields take part in equals and hashCode, in this order. Two responses with the same
     * code and message but different phone numbers are unequal.
     */
    public final List toList() {
        return ArrayUtils.listOf(new Object[]{this.code, this.message, this.sessionCode, this.phoneNumber});
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof SendOneTimeCodeForBoundResponse)) {
            return false;
        }
        return this == other ? true : android.support.v4.media.session.c_2.c(this.toList(), ((SendOneTimeCodeForBoundResponse)other).toList());
    }

    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = android.support.v4.media.session.a.r(this.code, "FlutterYxarcSendOneTimeCodeForBoundResponse(code=", ", message=", this.message);
        // sessionCode and phoneNumber print under the short labels "c" and "p", so logs show them
        // only by those keys.
        app.text.StringBuilders.appendPairs(stringBuilder, ", c=", this.sessionCode, ", p=", this.phoneNumber);
        return stringBuilder.append(")").toString();
    }
}
