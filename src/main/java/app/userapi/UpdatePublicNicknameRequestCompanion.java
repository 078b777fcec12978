/*
 * Returns the shared serializer for the nickname update request type.
 */
package app.userapi;

public final class UpdatePublicNicknameRequestCompanion {
    public final ma.a serializer() {
        return UpdatePublicNicknameRequestSerializer.INSTANCE;
    }
}
