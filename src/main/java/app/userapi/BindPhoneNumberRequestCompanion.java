/*
 * Gives callers the shared BindPhoneNumberRequestSerializer instance as this request's serializer.
 */
package app.userapi;

import kotlinx.serialization.KSerializer;

public final class BindPhoneNumberRequestCompanion {

    public final KSerializer serializer() {
        return BindPhoneNumberRequestSerializer.INSTANCE;
    }
}
