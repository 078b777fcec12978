/*
 * Immutable reading of the canvas refresh state: capability, requested and effective rates in Hz,
 * the source of the effective rate, and the current and requested display mode ids. toMap flattens
 * it into a string-keyed map, and equals, hashCode and toString give it value semantics over all
 * six fields.
 */
package app.canvas;

import java.util.List;
import java.util.Map;

public final class CanvasRefreshSnapshot {

    public final float capabilityHz;
    public final float requestedHz;
    public final float effectiveHz;
    public final DisplayModeType effectiveSource;
    public final int currentModeId;
    public final int requestedModeId;

    public CanvasRefreshSnapshot(float capabilityHz, float requestedHz, float effectiveHz, DisplayModeType effectiveSource, int currentModeId, int requestedModeId) {
        this.capabilityHz = capabilityHz;
        this.requestedHz = requestedHz;
        this.effectiveHz = effectiveHz;
        this.effectiveSource = effectiveSource;
        this.currentModeId = currentModeId;
        this.requestedModeId = requestedModeId;
    }

    /**
     * Builds a fixed nine-entry map. Floats are widened to Double, so 120f becomes 120.0. Three
     * keys repeat other fields under second names: currentRefreshRate copies effectiveHz,
     * preferredCanvasRefreshRate copies requestedHz, and supportedRefreshRates is a one-element
     * list holding only capabilityHz. effectiveSource is written as its wireName, not the enum
     * name.
     */
    public final Map toMap() {

        kotlin.Pair[] pairs = new kotlin.Pair[9];
        pairs[0] = new kotlin.Pair("capabilityHz", Double.valueOf((double) capabilityHz));
        pairs[1] = new kotlin.Pair("requestedHz", Double.valueOf((double) requestedHz));
        pairs[2] = new kotlin.Pair("effectiveHz", Double.valueOf((double) effectiveHz));
        pairs[3] = new kotlin.Pair("effectiveSource", effectiveSource.wireName);
        pairs[4] = new kotlin.Pair("currentModeId", Integer.valueOf(currentModeId));
        pairs[5] = new kotlin.Pair("requestedModeId", Integer.valueOf(requestedModeId));
        pairs[6] = new kotlin.Pair("currentRefreshRate", Double.valueOf((double) effectiveHz));
        pairs[7] = new kotlin.Pair("preferredCanvasRefreshRate", Double.valueOf((double) requestedHz));
        List supported = kotlin.collections.CollectionsKt.listOf(Double.valueOf((double) capabilityHz));
        pairs[8] = new kotlin.Pair("supportedRefreshRates", supported);

        return kotlin.collections.MapsKt.mapOf(pairs);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CanvasRefreshSnapshot)) {
            return false;
        }
        CanvasRefreshSnapshot snapshot = (CanvasRefreshSnapshot) other;
        // Float.compare is used instead of ==, so two NaN rates count as equal while 0.0 and -0.0
        // do not; the enum is compared by identity.
        return Float.compare(capabilityHz, snapshot.capabilityHz) == 0
                && Float.compare(requestedHz, snapshot.requestedHz) == 0
                && Float.compare(effectiveHz, snapshot.effectiveHz) == 0
                && effectiveSource == snapshot.effectiveSource
                && currentModeId == snapshot.currentModeId
                && requestedModeId == snapshot.requestedModeId;
    }

    @Override
    public final int hashCode() {
        // Combines the six fields in declaration order with a multiply-by-31 pattern, covering the
        // same fields that equals checks.
        int i_0 = Float.hashCode(capabilityHz);
        int i_1 = i_0 * 31;
        int i_2 = android.support.v4.media.session.a.i(i_1, 31, requestedHz);
        int i_3 = android.support.v4.media.session.a.i(i_2, 31, effectiveHz);
        int i_4 = effectiveSource.hashCode() + i_3;
        int i_5 = i_4 * 31;
        int i_6 = android.support.v4.media.session.a.j(currentModeId, i_5, 31);
        return Integer.hashCode(requestedModeId) + i_6;
    }

    @Override
    public final String toString() {
        return "CanvasRefreshSnapshot(capabilityHz=" + capabilityHz + ", " +
                "requestedHz=" + requestedHz + ", " +
                "effectiveHz=" + effectiveHz + ", " +
                "effectiveSource=" + effectiveSource + ", " +
                "currentModeId=" + currentModeId + ", " +
                "requestedModeId=" + requestedModeId + ")";
    }
}
