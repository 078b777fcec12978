/*
 * Holds a request that carries a single required avatar URL string. The mask constructor, used by
 * UpdatePublicAvatarUrlRequestSerializer, accepts input only when bit 1 is set. The plain
 * constructor stores the value directly. Equality, hashing and the text form depend only on
 * avatarUrl.
 */
package app.userapi;

import qa.b1_2;

import ma.Serializable;

import t9.Intrinsics;

@Serializable
public final class UpdatePublicAvatarUrlRequest {
    public static final UpdatePublicAvatarUrlRequestCompanion Companion = new UpdatePublicAvatarUrlRequestCompanion();
    public final String avatarUrl;

    public UpdatePublicAvatarUrlRequest(int seenMask, String avatarUrl) {
        // the only element is required
        if (1 == (seenMask & 1)) {
            this.avatarUrl = avatarUrl;
            return;
        }
        b1_2.throwMissingFieldException(seenMask, 1, UpdatePublicAvatarUrlRequestSerializer.descriptor);
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UpdatePublicAvatarUrlRequest)) {
            return false;
        }
        return Intrinsics.areEqual(this.avatarUrl, ((UpdatePublicAvatarUrlRequest) obj).avatarUrl);
    }

    @Override
    public final int hashCode() {
        // avatarUrl is dereferenced directly, so it must be non-null here.
        return this.avatarUrl.hashCode();
    }

    @Override
    public final String toString() {
        return android.support.v4.media.session.a.n("UpdatePublicAvatarUrlRequest(avatarUrl=", this.avatarUrl, ")");
    }

    /**
     * Stores the argument as given, without checks.
     */
    public UpdatePublicAvatarUrlRequest(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
