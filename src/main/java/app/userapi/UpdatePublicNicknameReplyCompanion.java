/*
 * Returns the shared serializer for the nickname update reply type.
 */
package app.userapi;

public final class UpdatePublicNicknameReplyCompanion {
    public final ma.a serializer() {
        return UpdatePublicNicknameReplySerializer.INSTANCE;
    }
}
