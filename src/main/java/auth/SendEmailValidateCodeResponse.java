/*
 * Immutable reply to a send-email-code call, holding a numeric code and a message.
 * SendEmailValidateCodeResponseSerializer builds it with a mask of the decoded elements, and
 * equals, hashCode and toString cover both fields.
 */
package auth;

import ma.e_2;
import qa.b1_2;
import t9.g_2;

@e_2
public final class SendEmailValidateCodeResponse {
    public static final SendEmailValidateCodeResponseCompanion Companion = new SendEmailValidateCodeResponseCompanion();
    public final int code;
    public final String message;

    public SendEmailValidateCodeResponse(int i, String message, int code) {
        // Requires bit 1 (code) and bit 2 (message), as set by the serializer. For example, mask 2
        // fails, calls b1_2.j and then throw null.
        if (3 != (i & 3)) {
            b1_2.j(i, 3, SendEmailValidateCodeResponseSerializer.descriptor);
            throw null;
        }
        this.code = code;
        this.message = message;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendEmailValidateCodeResponse)) {
            return false;
        }
        SendEmailValidateCodeResponse sendEmailValidateCodeResponse = (SendEmailValidateCodeResponse) obj;
        if (this.code != sendEmailValidateCodeResponse.code) {
            return false;
        }
        if (!g_2.a(this.message, sendEmailValidateCodeResponse.message)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // For example, code 200 gives message.hashCode() + 6200.
        return this.message.hashCode() + (Integer.hashCode(this.code) * 31);
    }

    public final String toString() {
        return "SendEmailValidateCodeResponse(code=" + this.code + ", message=" + this.message + ")";
    }
}
