/*
 * Hands out the single shared serializer for CreateUserResponseData.
 */
package auth;

import kotlinx.serialization.KSerializer;

public final class CreateUserResponseDataCompanion {

    public final KSerializer serializer() {
        return CreateUserResponseDataSerializer.INSTANCE;
    }

}
