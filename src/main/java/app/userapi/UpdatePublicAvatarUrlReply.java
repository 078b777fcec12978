/*
 * Empty reply to an avatar URL update; it carries no fields.
 */
package app.userapi;

import ma.Serializable;

@Serializable
public final class UpdatePublicAvatarUrlReply {
    public static final UpdatePublicAvatarUrlReplyCompanion Companion = new UpdatePublicAvatarUrlReplyCompanion();
}
