/*
 * Returns the response-code serializer held in a Lazy, which builds it on the first call and
 * reuses it afterward.
 */
package auth;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class ResponseCodeCompanion {
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) LoginOrRegisterWithOTPResponseCode.serializer$delegate).getValue();
    }
}
