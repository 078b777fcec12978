package app.auth;

import converters.ArgumentConverters;

/**
 * Response that wraps one UserProfile. Two instances are equal when their boxed profiles compare
 * equal.
 */
public final class UserProfileResponse extends YxarcResponse {
    public final UserProfile userProfile;

    public UserProfileResponse(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public final boolean equals(Object obj) {
        // This type check runs first, so null and other types return false.
        if (!(obj instanceof UserProfileResponse)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        UserProfileResponse userProfileResponse = (UserProfileResponse) obj;
        UserProfile userProfile = this.userProfile;
        UserProfile otherUserProfile = userProfileResponse.userProfile;
        return android.support.v4.media.session.c_2.c(ArgumentConverters.box(userProfile), ArgumentConverters.box(otherUserProfile));
    }

    @Override
    public final int hashCode() {
        UserProfile userProfile = this.userProfile;
        // Uses the same boxed value as equals, so equal responses get equal hash codes.
        return ArgumentConverters.box(userProfile).hashCode();
    }

    @Override
    public final String toString() {
        return "FlutteYxarcUserApiGetPublicUserProfileResponse(userProfile=" + this.userProfile + ")";
    }
}
