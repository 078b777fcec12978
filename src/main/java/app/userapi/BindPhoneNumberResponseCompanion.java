/*
 * Gives callers the shared BindPhoneNumberResponseSerializer instance as this response's
 * serializer.
 */
package app.userapi;

import kotlinx.serialization.KSerializer;

public final class BindPhoneNumberResponseCompanion {

    public final KSerializer serializer() {
        return BindPhoneNumberResponseSerializer.INSTANCE;
    }
}
