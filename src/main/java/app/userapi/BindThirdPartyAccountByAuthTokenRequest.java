/*
 * Holds a request to bind a third-party account: auth data, a session id, an auth token and a
 * source, all required when decoded. The mask constructor is used by
 * BindThirdPartyAccountByAuthTokenRequestSerializer. When any element is missing, it passes the
 * mask to b1_2.throwMissingFieldException. The plain constructor sets the fields without checks.
 * Equality, hashing and the text form cover all four fields.
 */
package app.userapi;

import auth.RequestAuth;

import ma.Serializable;

import strings.StringBuilders;

import qa.b1_2;

import t9.Intrinsics;

@Serializable
public final class BindThirdPartyAccountByAuthTokenRequest {
    /**
     * Shared companion whose serializer() returns the matching serializer's INSTANCE.
     */
    public static final BindThirdPartyAccountByAuthTokenRequestCompanion Companion = new BindThirdPartyAccountByAuthTokenRequestCompanion();
    public final RequestAuth reqAuth;
    public final String sessionId;
    public final String authToken;
    public final String source;

    public BindThirdPartyAccountByAuthTokenRequest(int seenMask, RequestAuth reqAuth, String sessionId, String authToken, String source) {
        // all four elements are required
        if (15 == (seenMask & 15)) {
            this.reqAuth = reqAuth;
            this.sessionId = sessionId;
            this.authToken = authToken;
            this.source = source;
            return;
        }
        b1_2.throwMissingFieldException(seenMask, 15, BindThirdPartyAccountByAuthTokenRequestSerializer.descriptor);
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BindThirdPartyAccountByAuthTokenRequest)) {
            return false;
        }
        BindThirdPartyAccountByAuthTokenRequest bindThirdPartyAccountByAuthTokenRequest = (BindThirdPartyAccountByAuthTokenRequest) obj;
        // Each field is compared null-safely through Intrinsics.areEqual, in declaration order.
        return Intrinsics.areEqual(this.reqAuth, bindThirdPartyAccountByAuthTokenRequest.reqAuth) && Intrinsics.areEqual(this.sessionId, bindThirdPartyAccountByAuthTokenRequest.sessionId) && Intrinsics.areEqual(this.authToken, bindThirdPartyAccountByAuthTokenRequest.authToken) && Intrinsics.areEqual(this.source, bindThirdPartyAccountByAuthTokenRequest.source);
    }

    @Override
    public final int hashCode() {
        // reqAuth and source are dereferenced directly, so both must be non-null for this to
        // succeed.
        return this.source.hashCode() + android.support.v4.media.session.a.l(android.support.v4.media.session.a.l(this.reqAuth.hashCode() * 31, this.sessionId, 31), this.authToken, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("BindThirdPartyAccountByAuthTokenRequest(reqAuth=");
        sb2.append(this.reqAuth);
        sb2.append(", sessionId=");
        sb2.append(this.sessionId);
        sb2.append(", authToken=");
        // The remaining parts, from authToken through the closing parenthesis, are handed to
        // StringBuilders.appendPartsAndBuild, and its result is returned.
        return StringBuilders.appendPartsAndBuild(sb2, this.authToken, ", source=", this.source, ")");
    }

    /**
     * Stores the arguments as given, with no null or presence checks.
     */
    public BindThirdPartyAccountByAuthTokenRequest(RequestAuth reqAuth, String sessionId, String authToken, String source) {
        this.reqAuth = reqAuth;
        this.sessionId = sessionId;
        this.authToken = authToken;
        this.source = source;
    }
}
