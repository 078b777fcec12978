/*
 * Immutable reply holding a numeric code and an optional ResetPasswordData, built by its
 * serializer from a mask of decoded elements. Only code is required, and data is kept only when
 * its bit is set. equals, hashCode and toString cover both fields and accept null data.
 */
package auth;

import ma.e_2;
import qa.b1_2;
import t9.g_2;

@e_2
public final class ValidateEmailCodeAndBindForResetPasswordResponse {
    public static final ValidateEmailCodeAndBindForResetPasswordResponseCompanion Companion = new ValidateEmailCodeAndBindForResetPasswordResponseCompanion();
    public final int code;
    public final ResetPasswordData data;

    public ValidateEmailCodeAndBindForResetPasswordResponse(int seen, int code, ResetPasswordData data) {
        // Only bit 1 (code) is required here, unlike the two-bit checks in the other responses. A
        // missing code calls b1_2.j and then throw null.
        if (1 != (seen & 1)) {
            b1_2.j(seen, 1, ValidateEmailCodeAndBindForResetPasswordResponseSerializer.descriptor);
            throw null;
        }
        this.code = code;
        // Bit 2 marks data. For example, seen 1 leaves data null even if an argument was passed.
        if ((seen & 2) == 0) {
            this.data = null;
        } else {
            this.data = data;
        }
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValidateEmailCodeAndBindForResetPasswordResponse)) {
            return false;
        }
        ValidateEmailCodeAndBindForResetPasswordResponse validateEmailCodeAndBindForResetPasswordResponse = (ValidateEmailCodeAndBindForResetPasswordResponse) obj;
        if (this.code != validateEmailCodeAndBindForResetPasswordResponse.code) {
            return false;
        }
        if (!g_2.a(this.data, validateEmailCodeAndBindForResetPasswordResponse.data)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Null data adds 0, so code 7 with no data hashes to 217.
        int iHashCode = Integer.hashCode(this.code) * 31;
        ResetPasswordData resetPasswordData = this.data;
        return iHashCode + (resetPasswordData == null ? 0 : resetPasswordData.hashCode());
    }

    public final String toString() {
        return "ValidateEmailCodeAndBindForResetPasswordResponse(code=" + this.code + ", data=" + this.data + ")";
    }
}
