/*
 * Shared function that copies a StylusSampleParts field for field into a new PredictedStylusPoint.
 * Because it never returns null, FARTHEST_ACCEPTED accepts the first sample ahead that it sees.
 */
package predictor.stylus;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StylusSampleToPointMapper extends Lambda implements Function1 {
    public static final StylusSampleToPointMapper INSTANCE = new StylusSampleToPointMapper(1);

    public StylusSampleToPointMapper(int arity) {
        super(arity);
    }

    @Override
    public Object invoke(Object p1) {
        StylusSampleParts sample = (StylusSampleParts) p1;
        return new PredictedStylusPoint(
                sample.pointerId,
                sample.x,
                sample.y,
                sample.eventTimeMs,
                sample.pressure,
                sample.azimuth,
                sample.altitude
        );
    }
}
