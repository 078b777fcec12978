/*
 * Four-field value whose equality and hash come from the Kotlin list [code, message, sessionCode,
 * phoneNumber]. Intrinsics.areEqual compares two such lists element by element. code enters the
 * list as a boxed Long, so it compares by value.
 */
package app.auth;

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

    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.code, this.message, this.sessionCode, this.phoneNumber});
    }

    @Override
    public final boolean equals(Object other) {
        if(!(other instanceof SendOneTimeCodeForBoundResponse)) {
            return false;
        }
        return this == other ? true : kotlin.jvm.internal.Intrinsics.areEqual(this.toList(), ((SendOneTimeCodeForBoundResponse)other).toList());
    }

    @Override
    public final int hashCode() {
        return this.toList().hashCode();
    }

    @Override
    public final String toString() {
        // The last two fields are printed under the short labels c= and p=. For example, code 0,
        // message "ok", sessionCode "s" and phoneNumber "1" end the text with ", message=ok, c=s,
        // p=1)".
        StringBuilder stringBuilder = new StringBuilder("FlutterYxarcSendOneTimeCodeForBoundResponse(code=").append(this.code).append(", message=").append(this.message);
        stringBuilder.append(", c=").append(this.sessionCode).append(", p=").append(this.phoneNumber);
        return stringBuilder.append(")").toString();
    }
}
