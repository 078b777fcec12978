/*
 * Wraps one PublicUserProfile as the reply to a public profile lookup. equals, hashCode and
 * toString all come from that single profile.
 */
package app.userapi;

import ma.e_2;
import qa.b1_2;

@e_2
public final class GetPublicUserProfileResponse {
    public static final GetPublicUserProfileResponseCompanion Companion = new GetPublicUserProfileResponseCompanion();
    public final PublicUserProfile userProfile;

    // Bits of mask tell which fields were present; userProfile is required.
    public GetPublicUserProfileResponse(int mask, PublicUserProfile userProfile) {
        // The profile (bit 1) is required. Without it the constructor calls b1_2.j and then
        // throws, so any built instance had bit 1 set.
        if (1 != (mask & 1)) {
            b1_2.j(mask, 1, GetPublicUserProfileResponseSerializer.descriptor);
            throw null;
        }
        this.userProfile = userProfile;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetPublicUserProfileResponse)) {
            return false;
        }
        return t9.g_2.a(userProfile, ((GetPublicUserProfileResponse) obj).userProfile);
    }

    @Override
    public final int hashCode() {
        // Delegates to the profile, so two responses with equal profiles hash alike.
        return userProfile.hashCode();
    }

    @Override
    public final String toString() {
        return "GetPublicUserProfileResponse(userProfile=" + userProfile + ')';
    }
}
