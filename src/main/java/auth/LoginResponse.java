/*
 * Immutable login reply holding a numeric code, a message and an optional LoginResponseData
 * content. LoginResponseSerializer builds it from the decoded values and a bit mask of the
 * elements that were present. equals, hashCode and toString cover all three fields, and content
 * may be null.
 */
package auth;

import ma.e_2;
import qa.b1_2;
import t9.g_2;

@e_2
public final class LoginResponse {
    public static final LoginResponseCompanion Companion = new LoginResponseCompanion();
    public final int code;
    public final String message;
    public final LoginResponseData content;

    public LoginResponse(int seen, int code, String message, LoginResponseData content) {
        // Bits 1 and 2 (code and message, in LoginResponseSerializer's order) must both be set;
        // otherwise b1_2.j is called and the constructor ends with throw null.
        if (3 != (seen & 3)) {
            b1_2.j(seen, 3, LoginResponseSerializer.descriptor);
            throw null;
        }
        this.code = code;
        this.message = message;
        // Bit 4 marks content. Without it the field is null whatever was passed, so seen 3 always
        // gives null content.
        if ((seen & 4) == 0) {
            this.content = null;
        } else {
            this.content = content;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginResponse)) {
            return false;
        }
        LoginResponse loginResponse = (LoginResponse) obj;
        if (this.code != loginResponse.code) {
            return false;
        }
        if (!g_2.a(this.message, loginResponse.message)) {
            return false;
        }
        if (!g_2.a(this.content, loginResponse.content)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Passes code*31 and message to android.support.v4.media.session.a.l, then adds content's
        // hash, or 0 when content is null.
        int l = android.support.v4.media.session.a.l(Integer.hashCode(this.code) * 31, this.message, 31);
        LoginResponseData loginResponseData = this.content;
        return l + (loginResponseData == null ? 0 : loginResponseData.hashCode());
    }

    public final String toString() {
        return "LoginResponse(code=" + this.code + ", message=" + this.message + ", content=" + this.content + ")";
    }
}
