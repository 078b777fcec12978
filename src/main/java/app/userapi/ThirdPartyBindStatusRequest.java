/*
 * Holds a request for third-party bind status: auth data, an auth token and a platform list, all
 * three required when decoded. A static array of lazy child serializers has an entry only at index
 * 2, for the list. The mask constructor reports gaps against
 * ThirdPartyBindStatusRequestSerializer.descriptor. The plain constructor sets the fields
 * directly. Equality, hashing and the text form cover all three fields.
 */
package app.userapi;

import java.util.List;

import kotlin.Lazy;

import auth.AuthSerializerFactory;
import auth.RequestAuth;

import c9.LazyKt;
import c9.LazyThreadSafetyMode;

import ma.Serializable;

import qa.b1_2;

import t9.Intrinsics;

@Serializable
public final class ThirdPartyBindStatusRequest {
    public static final ThirdPartyBindStatusRequestCompanion Companion = new ThirdPartyBindStatusRequestCompanion();

    /**
     * Entries 0 and 1 are null. Entry 2 is a lazy value built by AuthSerializerFactory the first
     * time it is read.
     */
    public static final Lazy[] childSerializers = {null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new AuthSerializerFactory(11))};

    public final RequestAuth reqAuth;

    public final String authToken;

    /**
     * A raw List; its element handling comes from the lazy serializer at index 2.
     */
    public final List platform;

    public ThirdPartyBindStatusRequest(int seenMask, RequestAuth reqAuth, String authToken, List platform) {
        // all three elements are required
        if (7 != (seenMask & 7)) {
            b1_2.throwMissingFieldException(seenMask, 7, ThirdPartyBindStatusRequestSerializer.descriptor);
            throw null;
        }
        this.reqAuth = reqAuth;
        this.authToken = authToken;
        this.platform = platform;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThirdPartyBindStatusRequest)) {
            return false;
        }
        ThirdPartyBindStatusRequest thirdPartyBindStatusRequest = (ThirdPartyBindStatusRequest) obj;
        // List equality goes through Intrinsics.areEqual, so it depends on the list's own equals.
        return Intrinsics.areEqual(this.reqAuth, thirdPartyBindStatusRequest.reqAuth) && Intrinsics.areEqual(this.authToken, thirdPartyBindStatusRequest.authToken) && Intrinsics.areEqual(this.platform, thirdPartyBindStatusRequest.platform);
    }

    @Override
    public final int hashCode() {
        // platform and reqAuth are dereferenced directly and must be non-null here.
        return this.platform.hashCode() + android.support.v4.media.session.a.l(this.reqAuth.hashCode() * 31, this.authToken, 31);
    }

    @Override
    public final String toString() {
        return "ThirdPartyBindStatusRequest(reqAuth=" + this.reqAuth + ", authToken=" + this.authToken + ", platform=" + this.platform + ")";
    }

    /**
     * Stores the arguments as given, without checks.
     */
    public ThirdPartyBindStatusRequest(RequestAuth reqAuth, String authToken, List platform) {
        this.reqAuth = reqAuth;
        this.authToken = authToken;
        this.platform = platform;
    }
}
