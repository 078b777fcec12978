package app.userapi;

import ma.KSerializer;

/**
 * Returns the shared serializer instance for BindPhoneNumberRequest.
 */
public final class BindPhoneNumberRequestCompanion {

    public final KSerializer serializer() {
        return BindPhoneNumberRequestSerializer.INSTANCE;
    }
}
