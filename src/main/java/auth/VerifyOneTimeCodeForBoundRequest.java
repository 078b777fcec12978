/*
 * Request body that pairs RequestAuth with a phone number, a one-time code and a PIN. The
 * four-argument constructor sets the fields as given. The bitmask constructor, used for decoded
 * input, accepts the input only when all four presence bits are set.
 */
package auth;

import ma.Serializable;
import text.StringBuilders;

@Serializable
public final class VerifyOneTimeCodeForBoundRequest {

    public static final SerializerAccessor Companion = new SerializerAccessor();

    public final String oneTimeCode;

    public final String phoneNumber;

    public final String pin;

    public final RequestAuth reqAuth;

    public VerifyOneTimeCodeForBoundRequest(RequestAuth reqAuth, String phoneNumber, String oneTimeCode, String pin) {
        this.reqAuth = reqAuth;
        this.phoneNumber = phoneNumber;
        this.oneTimeCode = oneTimeCode;
        this.pin = pin;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerifyOneTimeCodeForBoundRequest)) {
            return false;
        }
        VerifyOneTimeCodeForBoundRequest verifyOneTimeCodeForBoundRequest = (VerifyOneTimeCodeForBoundRequest) obj;
        if (!t9.g_2.a(this.reqAuth, verifyOneTimeCodeForBoundRequest.reqAuth) || !t9.g_2.a(this.phoneNumber, verifyOneTimeCodeForBoundRequest.phoneNumber) || !t9.g_2.a(this.oneTimeCode, verifyOneTimeCodeForBoundRequest.oneTimeCode) || !t9.g_2.a(this.pin, verifyOneTimeCodeForBoundRequest.pin)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // reqAuth and pin are dereferenced directly, so both must be non-null. phoneNumber and
        // oneTimeCode go through android.support.v4.media.session.a.l.
        return this.pin.hashCode() + android.support.v4.media.session.a.l(android.support.v4.media.session.a.l(this.reqAuth.hashCode() * 31, this.phoneNumber, 31), this.oneTimeCode, 31);
    }

    @Override
    public final String toString() {
        // The PIN is printed under the label p=.
        return StringBuilders.appendAllAndBuild(new StringBuilder("VerifyOneTimeCodeForBoundRequest(reqAuth=").append(this.reqAuth).append(", phoneNumber=")
                .append(this.phoneNumber).append(", oneTimeCode="), this.oneTimeCode, ", p=", this.pin, ")");
    }

    public VerifyOneTimeCodeForBoundRequest(int i, RequestAuth reqAuth, String phoneNumber, String oneTimeCode, String pin) {
        // 15 covers bits 1, 2, 4 and 8, one for each field. For example, i = 7 (pin absent) fails
        // the check and goes to qa.b1_2.j before the throw.
        if (15 != (i & 15)) {
            qa.b1_2.j(i, 15, VerifyOneTimeCodeForBoundRequestSerializer.descriptor);
            throw null;
        }
        this.reqAuth = reqAuth;
        this.phoneNumber = phoneNumber;
        this.oneTimeCode = oneTimeCode;
        this.pin = pin;
    }
}
