/*
 * Returns the RegistrationStatus serializer by reading the lazy value that enum holds, which is
 * built on the first call.
 */
package auth;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class CachedEnumCompanion {
   public final KSerializer<RegistrationStatus> serializer() {
      return (KSerializer<RegistrationStatus>)((Lazy<?>)RegistrationStatus.serializerDelegate).getValue();
   }
}
