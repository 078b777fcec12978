/*
 * Returns the DurationUnit serializer, building it on the first call only.
 */
package auth;

import kotlinx.serialization.KSerializer;

public final class DurationUnitCompanion {
   public final KSerializer<DurationUnit> serializer() {
      return DurationUnit.cachedSerializer$delegate.getValue();
   }
}
