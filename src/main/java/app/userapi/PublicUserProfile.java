/*
 * Holds a user's public profile: a required int userId plus nine optional values, each null when
 * absent. The optional values are text fields, a Long registerTime, plain and encrypted
 * identifiers, and email. PublicUserProfileSerializer feeds the mask constructor, and its field
 * indices 0 to 9 map to mask bits 1, 2, 4 … 512 in the order of that constructor's parameters.
 * equals, hashCode and toString cover all ten fields.
 */
package app.userapi;

import ma.e_2;
import qa.b1_2;

@e_2
public final class PublicUserProfile {
    public static final PublicUserProfileCompanion Companion = new PublicUserProfileCompanion();
    public final String avatarUrl;
    public final String backgroundImageUrl;
    public final String email;
    public final String encryptedEmail;
    public final String encryptedUserId;
    public final String introduction;
    public final String nickname;
    public final String phoneNumber;
    /**
     * Boxed Long, so an absent registration time can be null rather than zero.
     */
    public final Long registerTime;
    public final int userId;

    // Bits of mask tell which fields were present; userId is required, the rest default to null.
    public PublicUserProfile(int mask, int userId, String nickname, String introduction, String avatarUrl, String backgroundImageUrl, Long registerTime, String encryptedUserId, String phoneNumber, String email, String encryptedEmail) {
        // userId has no null form, so bit 1 is mandatory. When it is clear, the constructor calls
        // b1_2.j and then throw null, so construction never finishes.
        if (1 != (mask & 1)) {
            b1_2.j(mask, 1, PublicUserProfileSerializer.descriptor);
            throw null;
        }
        this.userId = userId;
        // Each optional field keeps its argument only when its bit is set; otherwise the argument
        // is ignored and the field is null. Example: mask 257 (1 + 256) keeps userId and email, so
        // nickname through phoneNumber and encryptedEmail end up null even if non-null values were
        // passed.
        if ((mask & 2) == 0) {
            this.nickname = null;
        } else {
            this.nickname = nickname;
        }
        if ((mask & 4) == 0) {
            this.introduction = null;
        } else {
            this.introduction = introduction;
        }
        if ((mask & 8) == 0) {
            this.avatarUrl = null;
        } else {
            this.avatarUrl = avatarUrl;
        }
        if ((mask & 16) == 0) {
            this.backgroundImageUrl = null;
        } else {
            this.backgroundImageUrl = backgroundImageUrl;
        }
        if ((mask & 32) == 0) {
            this.registerTime = null;
        } else {
            this.registerTime = registerTime;
        }
        if ((mask & 64) == 0) {
            this.encryptedUserId = null;
        } else {
            this.encryptedUserId = encryptedUserId;
        }
        if ((mask & 128) == 0) {
            this.phoneNumber = null;
        } else {
            this.phoneNumber = phoneNumber;
        }
        if ((mask & 256) == 0) {
            this.email = null;
        } else {
            this.email = email;
        }
        if ((mask & 512) == 0) {
            this.encryptedEmail = null;
        } else {
            this.encryptedEmail = encryptedEmail;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PublicUserProfile)) {
            return false;
        }
        PublicUserProfile publicUserProfile = (PublicUserProfile) obj;
        // Compares userId first as a primitive, then the nine optional fields in declaration
        // order. The first difference returns false.
        if (userId != publicUserProfile.userId) {
            return false;
        }
        if (!t9.g_2.a(nickname, publicUserProfile.nickname)) {
            return false;
        }
        if (!t9.g_2.a(introduction, publicUserProfile.introduction)) {
            return false;
        }
        if (!t9.g_2.a(avatarUrl, publicUserProfile.avatarUrl)) {
            return false;
        }
        if (!t9.g_2.a(backgroundImageUrl, publicUserProfile.backgroundImageUrl)) {
            return false;
        }
        if (!t9.g_2.a(registerTime, publicUserProfile.registerTime)) {
            return false;
        }
        if (!t9.g_2.a(encryptedUserId, publicUserProfile.encryptedUserId)) {
            return false;
        }
        if (!t9.g_2.a(phoneNumber, publicUserProfile.phoneNumber)) {
            return false;
        }
        if (!t9.g_2.a(email, publicUserProfile.email)) {
            return false;
        }
        return t9.g_2.a(encryptedEmail, publicUserProfile.encryptedEmail);
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold in field order, with null counted as 0 and wrapping on int
        // overflow. When all optional fields are null the result is userId * 31^9, truncated to an
        // int.
        int userIdHash = Integer.hashCode(userId) * 31;
        int i = 0;
        int hashCode = (userIdHash + (nickname == null ? 0 : nickname.hashCode())) * 31;
        int hashCode2 = (hashCode + (introduction == null ? 0 : introduction.hashCode())) * 31;
        int hashCode3 = (hashCode2 + (avatarUrl == null ? 0 : avatarUrl.hashCode())) * 31;
        int hashCode4 = (hashCode3 + (backgroundImageUrl == null ? 0 : backgroundImageUrl.hashCode())) * 31;
        int hashCode5 = (hashCode4 + (registerTime == null ? 0 : registerTime.hashCode())) * 31;
        int hashCode6 = (hashCode5 + (encryptedUserId == null ? 0 : encryptedUserId.hashCode())) * 31;
        int hashCode7 = (hashCode6 + (phoneNumber == null ? 0 : phoneNumber.hashCode())) * 31;
        int hashCode8 = (hashCode7 + (email == null ? 0 : email.hashCode())) * 31;
        // encryptedEmail is added last with no further multiply, so it contributes its raw hash.
        if (encryptedEmail != null) {
            i = encryptedEmail.hashCode();
        }
        return hashCode8 + i;
    }

    @Override
    public final String toString() {
        // Lists all ten fields in declaration order; null fields print as null.
        return "PublicUserProfile(userId=" + userId + ", nickname=" + nickname + ", introduction=" + introduction + ", avatarUrl=" + avatarUrl + ", backgroundImageUrl=" + backgroundImageUrl + ", registerTime=" + registerTime + ", encryptedUserId=" + encryptedUserId + ", phoneNumber=" + phoneNumber + ", email=" + email + ", encryptedEmail=" + encryptedEmail + ')';
    }
}
