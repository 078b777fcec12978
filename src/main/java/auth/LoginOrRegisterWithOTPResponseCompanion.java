/*
 * Returns the shared serializer instance for LoginOrRegisterWithOTPResponse.
 */
package auth;

import kotlinx.serialization.KSerializer;

public final class LoginOrRegisterWithOTPResponseCompanion {

    public final KSerializer serializer() {
        return LoginOrRegisterWithOtpResponseSerializer.INSTANCE;
    }
}
