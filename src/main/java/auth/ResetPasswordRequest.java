/*
 * Immutable request pairing a ResetPasswordData with a new password and its confirmation, compared
 * by value. It can be built directly or by ResetPasswordRequestSerializer, and the deserializing
 * constructor insists that every field was present. Nothing in this class compares the two
 * passwords with each other.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ResetPasswordRequest {

    public final String confirmPassword;
    public final String password;
    public final ResetPasswordData resetPasswordData;
    public final static ResetPasswordRequestCompanion Companion = new ResetPasswordRequestCompanion();

    public ResetPasswordRequest(ResetPasswordData resetPasswordData, String password, String confirmPassword) {
        this.resetPasswordData = resetPasswordData;
        this.password = password;
        this.confirmPassword = confirmPassword;
    }

    /**
     * seen must have bits 1, 2 and 4 set (mask 7), one for each field. Otherwise
     * throwMissingFieldException is called with ResetPasswordRequestSerializer's descriptor before
     * any field is assigned.
     */
    public ResetPasswordRequest(int seen, ResetPasswordData resetPasswordData, String password, String confirmPassword) {
        if (7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, ResetPasswordRequestSerializer.descriptor);
            throw null;
        } else {
            this.resetPasswordData = resetPasswordData;
            this.password = password;
            this.confirmPassword = confirmPassword;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof ResetPasswordRequest)) return false;

        ResetPasswordRequest castOther = (ResetPasswordRequest) other;

        if (!Intrinsics.areEqual(this.resetPasswordData, castOther.resetPasswordData)) return false;
        if (!Intrinsics.areEqual(this.password, castOther.password)) return false;
        if (!Intrinsics.areEqual(this.confirmPassword, castOther.confirmPassword)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // All three fields are hashed without null checks, so they must be non-null.
        int result = resetPasswordData.hashCode();
        result = 31 * result + password.hashCode();
        result = 31 * result + confirmPassword.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The output includes both password values as they are.
        return "ResetPasswordRequest(" +
                "resetPasswordData=" + resetPasswordData +
                ", password=" + password +
                ", confirmPassword=" + confirmPassword +
                ")";
    }
}
