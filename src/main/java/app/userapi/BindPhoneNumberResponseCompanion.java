package app.userapi;

import ma.KSerializer;

/**
 * Returns the shared serializer instance for BindPhoneNumberResponse.
 */
public final class BindPhoneNumberResponseCompanion {

    public final KSerializer serializer() {
        return BindPhoneNumberResponseSerializer.INSTANCE;
    }
}
