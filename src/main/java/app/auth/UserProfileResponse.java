/*
 * Response value that wraps a single user profile. Equality, hashing and the printed form are all
 * derived from that one field, and the constructor accepts null.
 */
package app.auth;


public final class UserProfileResponse extends YxarcResponse {
    public final UserProfile userProfile;

    public UserProfileResponse(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof UserProfileResponse)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        UserProfileResponse userProfileResponse = (UserProfileResponse) obj;
        UserProfile userProfile = this.userProfile;
        UserProfile otherUserProfile = userProfileResponse.userProfile;
        // List comparison delegates to UserProfile.equals and treats two null profiles as equal,
        // so responses are equal exactly when their profiles are.
        return kotlin.jvm.internal.Intrinsics.areEqual(kotlin.collections.CollectionsKt.listOf(userProfile), kotlin.collections.CollectionsKt.listOf(otherUserProfile));
    }

    @Override
    public final int hashCode() {
        UserProfile userProfile = this.userProfile;
        // Agrees with equals, because equal profiles produce equal one-element list hashes.
        return kotlin.collections.CollectionsKt.listOf(userProfile).hashCode();
    }

    @Override
    public final String toString() {
        return "FlutteYxarcUserApiGetPublicUserProfileResponse(userProfile=" + this.userProfile + ")";
    }
}
