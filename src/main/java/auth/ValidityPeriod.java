/*
 * Immutable pair of an integer count and a DurationUnit, built only through the deserializing
 * constructor, which requires both fields. Its static childSerializers array gives
 * ValidityPeriodSerializer the serializer for unit, created lazily on first use.
 */
package auth;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ValidityPeriod {

    public final int count;
    public final DurationUnit unit;
    public static final ValidityPeriodCompanion Companion = new ValidityPeriodCompanion();

    public static final Lazy[] childSerializers;

    /**
     * Mask 3 requires bit 1 (count) and bit 2 (unit). For example, seen = 1 fails because 1 & 3 is
     * 1, not 3.
     */
    public ValidityPeriod(int seen, int count, DurationUnit unit) {
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, ValidityPeriodSerializer.descriptor);
            throw null;
        } else {
            this.count = count;
            this.unit = unit;
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof ValidityPeriod)) return false;

        ValidityPeriod castOther = (ValidityPeriod) other;

        if (this.count != castOther.count) return false;
        if (this.unit != castOther.unit) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(count);
        result = 31 * result + unit.hashCode();
        return result;
    }

    static {
        AuthSerializerFactory unitFactory = new AuthSerializerFactory(9);
        // Slot 0 is null because count, an int, needs no lazily built serializer, while slot 1
        // holds the factory's result for unit.
        childSerializers = new Lazy[]{null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, unitFactory)};
    }

    @Override
    public String toString() {
        return "ValidityPeriod(" +
                "count=" + count +
                ", unit=" + unit +
                ")";
    }

}
