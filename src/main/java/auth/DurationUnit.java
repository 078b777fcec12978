/*
 * Lists the duration units a serialized value may name, with INVALID_UNIT first. It keeps a lazily
 * created enum serializer for them, which DurationUnitCompanion hands out.
 */
package auth;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

@Serializable
public enum DurationUnit {
   INVALID_UNIT,
   MINUTE,
   HOUR,
   DAY,
   WEEK,
   MONTH,
   YEAR;

   public static final DurationUnitCompanion Companion;
   /**
    * In PUBLICATION mode racing threads may each build the serializer, but only one result is kept
    * and returned afterwards.
    */
   public static final Lazy<KSerializer<DurationUnit>> cachedSerializer$delegate;

   static {
      Companion = new DurationUnitCompanion();
      // The enum serializer is only built on first use.
      cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> EnumsKt.createSimpleEnumSerializer("com.obnevio.yxarc.core.auth.DurationUnit", values()));
   }
}
