/*
 * Returns the shared ValidityPeriodSerializer instance for ValidityPeriod.
 */
package auth;

import kotlinx.serialization.KSerializer;

public final class ValidityPeriodCompanion {

    public final KSerializer serializer() {
        return ValidityPeriodSerializer.INSTANCE;
    }

}
