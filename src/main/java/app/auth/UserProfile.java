/*
 * Holds a user's profile in immutable fields and flattens them with toList into a ten-element list
 * whose order matches the constructor's parameter order.
 */
package app.auth;

import java.util.List;

/**
 * Public user profile as a Pigeon message: eight optional strings, the optional register time
 * and the required user id, in wire order.
 */
public final class UserProfile {
    public final String nickname;
    public final String introduction;
    public final String avatarUrl;
    public final String backgroundImageUrl;
    public final String encryptedUserId;
    public final String phoneNumber;
    public final String email;
    public final String encryptedEmail;
    /**
     * A boxed Long, so it can be null; userId below is a primitive, so it is never null and is
     * boxed at list index 9.
     */
    public final Long registerTime;
    public final long userId;

    public UserProfile(String nickname, String introduction, String avatarUrl, String backgroundImageUrl, String encryptedUserId, String phoneNumber, String email, String encryptedEmail, Long registerTime, long userId) {
        this.nickname = nickname;
        this.introduction = introduction;
        this.avatarUrl = avatarUrl;
        this.backgroundImageUrl = backgroundImageUrl;
        this.encryptedUserId = encryptedUserId;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.encryptedEmail = encryptedEmail;
        this.registerTime = registerTime;
        this.userId = userId;
    }

    /**
     * Index 0 is nickname and index 9 is userId; changing this order changes the wire layout, so
     * keep it aligned with the constructor.
     */
    public final List toList() {
        return kotlin.collections.CollectionsKt.listOf(new Object[]{this.nickname, this.introduction, this.avatarUrl, this.backgroundImageUrl, this.encryptedUserId, this.phoneNumber, this.email, this.encryptedEmail, this.registerTime, this.userId});
    }
}
