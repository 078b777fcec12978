/*
 * Holds the request body for sending a one-time code to a bound phone. Callers use the
 * two-argument constructor, and deserialization uses the one taking seen, where bit 1 is reqAuth
 * and bit 2 is phoneNumber. The nested Companion returns the shared serializer.
 */
package auth;

import ma.Serializable;

/** Body of /third/auth/v2/sendOneTimeCode: the signed reqAuth and the bound phone number. */
@Serializable
public final class SendOneTimeCodeForBoundPhoneRequest {
    public static final Companion Companion = new Companion();
    public final RequestAuth reqAuth;
    public final String phoneNumber;

    public SendOneTimeCodeForBoundPhoneRequest(RequestAuth reqAuth, String phoneNumber) {
        this.reqAuth = reqAuth;
        this.phoneNumber = phoneNumber;
    }

    public SendOneTimeCodeForBoundPhoneRequest(int seen, RequestAuth reqAuth, String phoneNumber) {
        // seen & 3 keeps both required bits, and any result other than 3 means a field was
        // missing.
        if (3 != (seen & 3)) {
            qa.b1_2.j(seen, 3, SendOneTimeCodeForBoundPhoneRequestSerializer.descriptor);
        }
        this.reqAuth = reqAuth;
        this.phoneNumber = phoneNumber;
    }

    /** Where the serializer is looked up. */
    public static final class Companion {
        public final kotlinx.serialization.KSerializer<SendOneTimeCodeForBoundPhoneRequest> serializer() {
            return (kotlinx.serialization.KSerializer) SendOneTimeCodeForBoundPhoneRequestSerializer.instance;
        }
    }
}
