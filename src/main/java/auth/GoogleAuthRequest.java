/*
 * Holds the body for a Google sign-in check. The three-argument constructor is for callers, and
 * the one taking seen is for deserialization, where bits 1, 2 and 4 mark reqAuth, code and
 * channelId.
 */
package auth;

import ma.Serializable;

/** Body of /third/auth/v1/verifyGoogleAuth: the signed reqAuth, Google's auth code and the channel. */
@Serializable
public final class GoogleAuthRequest {
    public static final GoogleAuthRequestCompanion Companion = new GoogleAuthRequestCompanion();
    public final RequestAuth reqAuth;
    public final String code;
    public final String channelId;

    public GoogleAuthRequest(RequestAuth reqAuth, String code, String channelId) {
        this.reqAuth = reqAuth;
        this.code = code;
        this.channelId = channelId;
    }

    public GoogleAuthRequest(int seen, RequestAuth reqAuth, String code, String channelId) {
        // seen & 7 keeps the three field bits, and the value 7 means all three were read.
        if (7 != (seen & 7)) {
            qa.b1_2.j(seen, 7, GoogleAuthRequestSerializer.descriptor);
        }
        this.reqAuth = reqAuth;
        this.code = code;
        this.channelId = channelId;
    }
}
