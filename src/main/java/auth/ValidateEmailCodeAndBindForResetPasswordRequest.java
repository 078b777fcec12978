/*
 * Immutable request carrying an email and a code, with two constructors. One takes a
 * decoded-element mask and requires both fields to have been present; the other builds a request
 * directly with no check. equals, hashCode and toString use both fields.
 */
package auth;

import ma.e_2;
import qa.b1_2;
import t9.g_2;

@e_2
public final class ValidateEmailCodeAndBindForResetPasswordRequest {
    public static final ValidateEmailCodeAndBindCompanion Companion = new ValidateEmailCodeAndBindCompanion();
    public final String email;
    public final String code;

    public ValidateEmailCodeAndBindForResetPasswordRequest(String email, int i, String code) {
        // i is the mask of decoded elements and must have both low bits set (3); otherwise b1_2.j
        // is called and throw null ends construction. The mask sits between email and code in the
        // parameter list.
        if (3 != (i & 3)) {
            b1_2.j(i, 3, ValidateEmailCodeAndBindForResetPasswordRequestSerializer.descriptor);
            throw null;
        }
        this.email = email;
        this.code = code;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValidateEmailCodeAndBindForResetPasswordRequest)) {
            return false;
        }
        ValidateEmailCodeAndBindForResetPasswordRequest validateEmailCodeAndBindForResetPasswordRequest = (ValidateEmailCodeAndBindForResetPasswordRequest) obj;
        if (!g_2.a(this.email, validateEmailCodeAndBindForResetPasswordRequest.email)) {
            return false;
        }
        if (!g_2.a(this.code, validateEmailCodeAndBindForResetPasswordRequest.code)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // For example, an email hash of 10 and a code hash of 5 give 5 + 310 = 315.
        return this.code.hashCode() + (this.email.hashCode() * 31);
    }

    public final String toString() {
        return "ValidateEmailCodeAndBindForResetPasswordRequest(email=" + this.email + ", code=" + this.code + ")";
    }

    /**
     * Direct constructor with no mask check; both values are stored as given.
     */
    public ValidateEmailCodeAndBindForResetPasswordRequest(String email, String code) {
        this.email = email;
        this.code = code;
    }
}
