/*
 * Gives access to the one shared ResetPasswordRequest serializer.
 */
package auth;

import kotlinx.serialization.KSerializer;

public final class ResetPasswordRequestCompanion {

    public final KSerializer serializer() {
        return ResetPasswordRequestSerializer.INSTANCE;
    }

}
