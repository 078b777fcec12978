/*
 * Holds a reset-password reply made of an int code and a String message, both of which the
 * decoding constructor requires.
 */
package auth;

import ma.Serializable;

@Serializable
public final class ResetPasswordResponse {

    public static final ResetPasswordResponseCompanion Companion = new ResetPasswordResponseCompanion();
    public final int code;

    public final String message;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResetPasswordResponse)) {
            return false;
        }
        ResetPasswordResponse resetPasswordResponse = (ResetPasswordResponse) obj;
        if (this.code != resetPasswordResponse.code || !t9.g_2.a(this.message, resetPasswordResponse.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // message is dereferenced directly, so it must be non-null. The hash of code is multiplied
        // by 31 before the hash of message is added.
        return this.message.hashCode() + (Integer.hashCode(this.code) * 31);
    }

    @Override
    public final String toString() {
        return "ResetPasswordResponse(code=" + this.code + ", message=" + this.message + ")";
    }

    public ResetPasswordResponse(int i, String message, int code) {
        // Bits 1 and 2 must both be set. For example, i = 1 (only code present) gives 1 & 3 = 1,
        // which goes to qa.b1_2.j with mask 3 and the descriptor before the throw. The parameters
        // arrive as message, then code.
        if (3 != (i & 3)) {
            qa.b1_2.j(i, 3, ResetPasswordResponseSerializer.descriptor);
            throw null;
        }
        this.code = code;
        this.message = message;
    }
}
