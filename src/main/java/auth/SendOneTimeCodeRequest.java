/*
 * Immutable request carrying an auth block, a nullable session id and a phone number, with value
 * equality across all three. The flag constructor rebuilds the request from decoded parts and
 * refuses input missing reqAuth or phoneNumber. The three-argument constructor stores its values
 * as given.
 */
package auth;

@ma.e_2
public final class SendOneTimeCodeRequest {
    public static final SendOneTimeCodeRequestCompanion Companion = new SendOneTimeCodeRequestCompanion();

    public final RequestAuth reqAuth;

    public final String sessionId;
    public final String phoneNumber;

    /**
     * Constructor used by the generated serializer; each bit of flags marks a field that was read.
     */
    public SendOneTimeCodeRequest(int flags, RequestAuth reqAuth, String sessionId, String phoneNumber) {
        // 5 covers bits 0 and 2, so reqAuth and phoneNumber must be marked, while sessionId (bit
        // 1) may be missing. Flags 5 passes with sessionId null; flags 3 fails.
        if (5 != (flags & 5)) {
            qa.b1_2.j(flags, 5, SendOneTimeCodeRequestSerializer.descriptor);
            throw null; // Unreachable
        }
        this.reqAuth = reqAuth;

        if ((flags & 2) == 0) {
            this.sessionId = null;
        } else {
            this.sessionId = sessionId;
        }

        this.phoneNumber = phoneNumber;
    }

    public SendOneTimeCodeRequest(RequestAuth reqAuth, String sessionId, String phoneNumber) {
        this.reqAuth = reqAuth;
        this.sessionId = sessionId;
        this.phoneNumber = phoneNumber;
    }

    public String toString() {
        return "SendOneTimeCodeRequest(reqAuth=" + this.reqAuth + ", sessionId=" + this.sessionId + ", phoneNumber=" + this.phoneNumber + ")";
    }

    /**
     * reqAuth and phoneNumber are hashed without null checks, and a null sessionId adds 0.
     */
    public int hashCode() {
        return (((this.reqAuth.hashCode() * 31) + (this.sessionId == null ? 0 : this.sessionId.hashCode())) * 31) + this.phoneNumber.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendOneTimeCodeRequest)) {
            return false;
        }
        SendOneTimeCodeRequest other = (SendOneTimeCodeRequest) obj;
        return t9.g_2.a(this.reqAuth, other.reqAuth) &&
                t9.g_2.a(this.sessionId, other.sessionId) &&
                t9.g_2.a(this.phoneNumber, other.phoneNumber);
    }
}
