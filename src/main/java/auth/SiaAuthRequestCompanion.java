/*
 * Returns the shared serializer stored in SiaAuthRequestSerializer.instance.
 */
package auth;

import kotlinx.serialization.KSerializer;

public final class SiaAuthRequestCompanion {

    public final KSerializer serializer() {
        return SiaAuthRequestSerializer.instance;
    }

}
