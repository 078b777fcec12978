/*
 * Gives callers the shared UpdatePublicAvatarUrlRequestSerializer instance as this request's
 * serializer.
 */
package app.userapi;

import ma.KSerializer;

public final class UpdatePublicAvatarUrlRequestCompanion {

    public final KSerializer serializer() {
        return UpdatePublicAvatarUrlRequestSerializer.INSTANCE;
    }
}
