/*
 * Immutable holder for three optional strings read from a create-user response, built by
 * CreateUserResponseDataSerializer and compared by value. Its constructor takes a bit mask saying
 * which fields were present in the input, and each absent field becomes null, so a missing key and
 * an explicit null look the same afterward.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

@Serializable
public final class CreateUserResponseData {

    public final String authenticationToken;
    public final String hpts;
    public final String hsHash;
    public static final CreateUserResponseDataCompanion Companion = new CreateUserResponseDataCompanion();

    /**
     * Bit 1 guards authenticationToken, bit 2 hpts and bit 4 hsHash, and any mix is accepted
     * because no field is required. For seen = 5 (binary 101), authenticationToken and hsHash keep
     * their arguments while hpts becomes null.
     */
    public CreateUserResponseData(String authenticationToken, int seen, String hpts, String hsHash) {
        if ((seen & 1) == 0) {
            this.authenticationToken = null;
        } else {
            this.authenticationToken = authenticationToken;
        }
        if ((seen & 2) == 0) {
            this.hpts = null;
        } else {
            this.hpts = hpts;
        }
        if ((seen & 4) == 0) {
            this.hsHash = null;
        } else {
            this.hsHash = hsHash;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof CreateUserResponseData)) return false;

        CreateUserResponseData castOther = (CreateUserResponseData) other;

        if (!Intrinsics.areEqual(this.authenticationToken, castOther.authenticationToken)) return false;
        if (!Intrinsics.areEqual(this.hpts, castOther.hpts)) return false;
        if (!Intrinsics.areEqual(this.hsHash, castOther.hsHash)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, which matches the null-tolerant equals above.
        int result = authenticationToken == null ? 0 : authenticationToken.hashCode();
        result = 31 * result + (hpts == null ? 0 : hpts.hashCode());
        result = 31 * result + (hsHash == null ? 0 : hsHash.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CreateUserResponseData(" +
                "authenticationToken=" + authenticationToken +
                ", hpts=" + hpts +
                ", hsHash=" + hsHash +
                ")";
    }
}
