/*
 * Immutable request holding an auth block, a session id, six nullable fields and a version string,
 * with value equality over all nine fields. It has two constructors. The flag-mask constructor
 * rebuilds the request from decoded parts and refuses input that lacks reqAuth, sessionId or
 * version. The seven-argument constructor fixes validityPeriod to null and version to "v2". The
 * fields are public and final, so CreateUserRequestSerializer reads them directly when encoding.
 */
package auth;

@ma.e_2
public final class CreateUserRequest {
    public static final CreateUserRequestCompanion Companion = new CreateUserRequestCompanion();

    public final RequestAuth reqAuth;

    public final String sessionId;

    public final String regionCode;
    public final String phoneNumber;
    public final String referralCode;

    public final String referProof;

    public final String platform;

    public final ValidityPeriod validityPeriod;

    public final String version;

    /**
     * flags holds one bit per field in descriptor order, from bit 0 (reqAuth) to bit 8 (version).
     * 259 is 1+2+256, so reqAuth, sessionId and version must all be marked. For example, 0x103
     * passes and leaves every optional field null, while 0x0FF fails because the version bit is
     * clear. On failure qa.b1_2.j is called and the throw null that follows ends the constructor,
     * so no partly built object is returned.
     */
    public CreateUserRequest(int flags, RequestAuth reqAuth, String sessionId, String regionCode, String phoneNumber, String referralCode, String referProof, String platform, ValidityPeriod validityPeriod, String version) {
        if (259 != (flags & 259)) {
            qa.b1_2.j(flags, 259, CreateUserRequestSerializer.descriptor);
            throw null; // Unreachable
        }
        this.reqAuth = reqAuth;
        this.sessionId = sessionId;

        // Each optional field keeps its argument only when its bit is set; a clear bit stores null
        // even if a non-null value was passed.
        if ((flags & 4) == 0) {
            this.regionCode = null;
        } else {
            this.regionCode = regionCode;
        }

        if ((flags & 8) == 0) {
            this.phoneNumber = null;
        } else {
            this.phoneNumber = phoneNumber;
        }

        if ((flags & 16) == 0) {
            this.referralCode = null;
        } else {
            this.referralCode = referralCode;
        }

        if ((flags & 32) == 0) {
            this.referProof = null;
        } else {
            this.referProof = referProof;
        }

        if ((flags & 64) == 0) {
            this.platform = null;
        } else {
            this.platform = platform;
        }

        if ((flags & 128) == 0) {
            this.validityPeriod = null;
        } else {
            this.validityPeriod = validityPeriod;
        }

        this.version = version;
    }

    /**
     * Builds outgoing requests: version is always "v2" and validityPeriod cannot be supplied, so
     * only the flag-mask constructor can give a non-null validityPeriod.
     */
    public CreateUserRequest(RequestAuth reqAuth, String sessionId, String regionCode, String phoneNumber, String referralCode, String referProof, String platform) {
        this.reqAuth = reqAuth;
        this.sessionId = sessionId;
        this.regionCode = regionCode;
        this.phoneNumber = phoneNumber;
        this.referralCode = referralCode;
        this.referProof = referProof;
        this.platform = platform;
        this.validityPeriod = null;
        this.version = "v2";
    }

    public String toString() {
        return "CreateUserRequest(reqAuth=" + this.reqAuth + ", sessionId=" + this.sessionId + ", regionCode=" + this.regionCode + ", phoneNumber=" + this.phoneNumber + ", referralCode=" + this.referralCode + ", referProof=" + this.referProof + ", platform=" + this.platform + ", validityPeriod=" + this.validityPeriod + ", version=" + this.version + ")";
    }

    /**
     * Folds the fields with a multiplier of 31 in declaration order. reqAuth, sessionId and
     * version are dereferenced without null checks, so they must be non-null; each nullable field
     * adds 0 when absent.
     */
    public int hashCode() {
        int result = (this.reqAuth.hashCode() * 31) + this.sessionId.hashCode();
        result = (result * 31) + (this.regionCode == null ? 0 : this.regionCode.hashCode());
        result = (result * 31) + (this.phoneNumber == null ? 0 : this.phoneNumber.hashCode());
        result = (result * 31) + (this.referralCode == null ? 0 : this.referralCode.hashCode());
        result = (result * 31) + (this.referProof == null ? 0 : this.referProof.hashCode());
        result = (result * 31) + (this.platform == null ? 0 : this.platform.hashCode());
        result = (result * 31) + (this.validityPeriod == null ? 0 : this.validityPeriod.hashCode());
        return (result * 31) + this.version.hashCode();
    }

    /**
     * Checks each of the nine field pairs with t9.g_2.a in declaration order and stops at the
     * first false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CreateUserRequest)) {
            return false;
        }
        CreateUserRequest other = (CreateUserRequest) obj;
        return t9.g_2.a(this.reqAuth, other.reqAuth) &&
                t9.g_2.a(this.sessionId, other.sessionId) &&
                t9.g_2.a(this.regionCode, other.regionCode) &&
                t9.g_2.a(this.phoneNumber, other.phoneNumber) &&
                t9.g_2.a(this.referralCode, other.referralCode) &&
                t9.g_2.a(this.referProof, other.referProof) &&
                t9.g_2.a(this.platform, other.platform) &&
                t9.g_2.a(this.validityPeriod, other.validityPeriod) &&
                t9.g_2.a(this.version, other.version);
    }
}
