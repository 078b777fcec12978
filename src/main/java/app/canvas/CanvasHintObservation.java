/*
 * Immutable record of one observed buffer transform hint. It is stamped with the observation epoch
 * and root attachment generation, the display id and rotation, and the layer geometry epoch and
 * pixel extent seen with it. Instances are compared and hashed by value over all nine fields, so
 * two observations match only when every stamp and measurement agrees.
 */
package app.canvas;

import java.util.Objects;

public final class CanvasHintObservation {

    public final int schemaVersion;
    public final long observationEpoch;
    public final long rootAttachmentGeneration;
    public final BufferTransform hint;
    public final SurfaceControlKind source;
    public final int displayId;
    public final DisplayRotation displayRotation;
    public final long observedLayerGeometryEpoch;
    public final CanvasPixelExtent observedLayerExtent;

    public CanvasHintObservation(long observationEpoch, long rootAttachmentGeneration, BufferTransform hint, int displayId, DisplayRotation displayRotation, long observedLayerGeometryEpoch, CanvasPixelExtent observedLayerExtent) {
        // The constructor takes no version or source argument, so every instance built here gets
        // schemaVersion 1 and source ATTACHED_SURFACE_CONTROL, and these two fields never tell
        // objects from this constructor apart.
        this.schemaVersion = 1;
        this.observationEpoch = observationEpoch;
        this.rootAttachmentGeneration = rootAttachmentGeneration;
        this.hint = hint;
        this.source = SurfaceControlKind.ATTACHED_SURFACE_CONTROL;
        this.displayId = displayId;
        this.displayRotation = displayRotation;
        this.observedLayerGeometryEpoch = observedLayerGeometryEpoch;
        this.observedLayerExtent = observedLayerExtent;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CanvasHintObservation)) return false;
        CanvasHintObservation that = (CanvasHintObservation) other;
        // Enum fields are compared by identity, which is exact for enum constants; only
        // observedLayerExtent goes through Objects.equals, so equals tolerates a null extent.
        return schemaVersion == that.schemaVersion && observationEpoch == that.observationEpoch && rootAttachmentGeneration == that.rootAttachmentGeneration && hint == that.hint && source == that.source && displayId == that.displayId && displayRotation == that.displayRotation && observedLayerGeometryEpoch == that.observedLayerGeometryEpoch && Objects.equals(observedLayerExtent, that.observedLayerExtent);
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order as equals with the 31 multiplier; hint, source,
        // displayRotation and observedLayerExtent are dereferenced, so hashing needs them
        // non-null.
        int result = Integer.hashCode(schemaVersion);
        result = 31 * result + Long.hashCode(observationEpoch);
        result = 31 * result + Long.hashCode(rootAttachmentGeneration);
        result = 31 * result + hint.hashCode();
        result = 31 * result + source.hashCode();
        result = 31 * result + displayId;
        result = 31 * result + displayRotation.hashCode();
        result = 31 * result + Long.hashCode(observedLayerGeometryEpoch);
        return 31 * result + observedLayerExtent.hashCode();
    }

    @Override
    public String toString() {
        // Renders every field as name=value pairs in declaration order.
        StringBuilder builder = new StringBuilder();
        builder.append("CanvasHintObservation(");
        builder.append("schemaVersion=").append(schemaVersion).append(", ");
        builder.append("observationEpoch=").append(observationEpoch).append(", ");
        builder.append("rootAttachmentGeneration=").append(rootAttachmentGeneration).append(", ");
        builder.append("hint=").append(hint).append(", ");
        builder.append("source=").append(source).append(", ");
        builder.append("displayId=").append(displayId).append(", ");
        builder.append("displayRotation=").append(displayRotation).append(", ");
        builder.append("observedLayerGeometryEpoch=").append(observedLayerGeometryEpoch).append(", ");
        builder.append("observedLayerExtent=").append(observedLayerExtent);
        builder.append(")");
        return builder.toString();
    }
}
