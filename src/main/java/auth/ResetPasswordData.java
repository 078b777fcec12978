/*
 * Immutable value carrying a user name, an integer expire value and a sig string, compared field
 * by field. One constructor builds it directly, and the other is used by deserialization and
 * requires all three fields to have been present.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ResetPasswordData {

    public static final ResetPasswordDataCompanion Companion = new ResetPasswordDataCompanion();

    public final String sig;
    public final String userName;

    public final int expire;

    public ResetPasswordData(String userName, int expire, String sig) {
        this.userName = userName;
        this.expire = expire;
        this.sig = sig;
    }

    /**
     * The argument order differs from the direct constructor, because expire comes before userName
     * here. Mask 7 means bits 1, 2 and 4 must all be set, so seen = 3 fails because 3 & 7 is 3,
     * not 7.
     */
    public ResetPasswordData(int seen, int expire, String userName, String sig) {
        if (7 != (seen & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 7, ResetPasswordDataSerializer.descriptor);
            throw null;
        } else {
            this.userName = userName;
            this.expire = expire;
            this.sig = sig;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof ResetPasswordData)) return false;

        ResetPasswordData castOther = (ResetPasswordData) other;

        if (!Intrinsics.areEqual(this.userName, castOther.userName)) return false;
        if (this.expire != castOther.expire) return false;
        if (!Intrinsics.areEqual(this.sig, castOther.sig)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // userName and sig must be non-null here, or hashCode throws.
        int result = userName.hashCode();
        result = 31 * result + Integer.hashCode(expire);
        result = 31 * result + sig.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ResetPasswordData(" +
                "userName=" + userName +
                ", expire=" + expire +
                ", sig=" + sig +
                ")";
    }
}
