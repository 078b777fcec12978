/*
 * Gives callers the shared UpdatePublicAvatarUrlReplySerializer instance as this reply's
 * serializer.
 */
package app.userapi;

import ma.KSerializer;

public final class UpdatePublicAvatarUrlReplyCompanion {

    public final KSerializer serializer() {
        return UpdatePublicAvatarUrlReplySerializer.INSTANCE;
    }
}
