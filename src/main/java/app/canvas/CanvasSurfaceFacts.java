/*
 * Immutable snapshot of one surface's state: its view identity, root attachment generation and
 * surface epoch, the display id and rotation, desired and observed layer geometry epochs with
 * their extents, the maximum and current window extents, and an optional producer extent.
 * SurfaceFactsResolver.resolve returns its session's lastSize cast to this type, or null when its
 * gate reports the surface unavailable. All thirteen fields take part in equality, hashing and
 * text form.
 */
package app.canvas;

import java.util.Objects;

public final class CanvasSurfaceFacts {

    /**
     * Unlike CanvasHintObservation, the version is supplied by the caller rather than fixed, so
     * facts with different schema versions are never equal.
     */
    public final int schemaVersion;
    public final long surfaceViewIdentity;
    public final long rootAttachmentGeneration;
    public final long surfaceEpoch;
    public final int displayId;
    public final DisplayRotation displayRotation;
    public final long desiredLayerGeometryEpoch;
    public final long observedLayerGeometryEpoch;
    public final CanvasPixelExtent maximumWindowExtent;
    public final CanvasPixelExtent desiredLayerExtent;
    public final CanvasPixelExtent observedLayerExtent;
    public final CanvasPixelExtent windowExtent;
    /**
     * The only reference field that equals and hashCode treat as possibly null; a null producer
     * extent hashes as 0.
     */
    public final CanvasProducerExtent producerExtent;

    public CanvasSurfaceFacts(
        int schemaVersion,
        long surfaceViewIdentity,
        long rootAttachmentGeneration,
        long surfaceEpoch,
        int displayId,
        DisplayRotation displayRotation,
        long desiredLayerGeometryEpoch,
        long observedLayerGeometryEpoch,
        CanvasPixelExtent maximumWindowExtent,
        CanvasPixelExtent desiredLayerExtent,
        CanvasPixelExtent observedLayerExtent,
        CanvasPixelExtent windowExtent,
        CanvasProducerExtent producerExtent
    ) {
        // Values are stored as given, with no range or null checks, so any relation between the
        // desired and observed epochs or extents is up to the caller.
        this.schemaVersion = schemaVersion;
        this.surfaceViewIdentity = surfaceViewIdentity;
        this.rootAttachmentGeneration = rootAttachmentGeneration;
        this.surfaceEpoch = surfaceEpoch;
        this.displayId = displayId;
        this.displayRotation = displayRotation;
        this.desiredLayerGeometryEpoch = desiredLayerGeometryEpoch;
        this.observedLayerGeometryEpoch = observedLayerGeometryEpoch;
        this.maximumWindowExtent = maximumWindowExtent;
        this.desiredLayerExtent = desiredLayerExtent;
        this.observedLayerExtent = observedLayerExtent;
        this.windowExtent = windowExtent;
        this.producerExtent = producerExtent;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CanvasSurfaceFacts)) return false;
        CanvasSurfaceFacts that = (CanvasSurfaceFacts) other;
        // Primitive ids, epochs and the rotation are compared first, so a mismatch there returns
        // false before any extent's equals runs; the four pixel extents on this object are
        // dereferenced directly and must be non-null.
        return schemaVersion == that.schemaVersion && surfaceViewIdentity == that.surfaceViewIdentity && rootAttachmentGeneration == that.rootAttachmentGeneration && surfaceEpoch == that.surfaceEpoch && displayId == that.displayId && displayRotation == that.displayRotation && desiredLayerGeometryEpoch == that.desiredLayerGeometryEpoch && observedLayerGeometryEpoch == that.observedLayerGeometryEpoch && maximumWindowExtent.equals(that.maximumWindowExtent) && desiredLayerExtent.equals(that.desiredLayerExtent) && observedLayerExtent.equals(that.observedLayerExtent) && windowExtent.equals(that.windowExtent) && Objects.equals(producerExtent, that.producerExtent);
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(schemaVersion);
        result = 31 * result + Long.hashCode(surfaceViewIdentity);
        result = 31 * result + Long.hashCode(rootAttachmentGeneration);
        result = 31 * result + Long.hashCode(surfaceEpoch);
        result = 31 * result + displayId;
        result = 31 * result + displayRotation.hashCode();
        result = 31 * result + Long.hashCode(desiredLayerGeometryEpoch);
        result = 31 * result + Long.hashCode(observedLayerGeometryEpoch);
        // Each pixel extent's hashCode is called directly, matching equals, so here too they must
        // be non-null.
        result = 31 * result + maximumWindowExtent.hashCode();
        result = 31 * result + desiredLayerExtent.hashCode();
        result = 31 * result + observedLayerExtent.hashCode();
        result = 31 * result + windowExtent.hashCode();
        // producerExtent is read into a local once so the null test and the hash use the same
        // value.
        CanvasProducerExtent localProducerExtent = producerExtent;
        return 31 * result + (localProducerExtent == null ? 0 : localProducerExtent.hashCode());
    }

    @Override
    public String toString() {
        // Lists every field in declaration order; a null producer extent prints as null.
        StringBuilder builder = new StringBuilder();
        builder.append("CanvasSurfaceFacts(");
        builder.append("schemaVersion=").append(schemaVersion).append(", ");
        builder.append("surfaceViewIdentity=").append(surfaceViewIdentity).append(", ");
        builder.append("rootAttachmentGeneration=").append(rootAttachmentGeneration).append(", ");
        builder.append("surfaceEpoch=").append(surfaceEpoch).append(", ");
        builder.append("displayId=").append(displayId).append(", ");
        builder.append("displayRotation=").append(displayRotation).append(", ");
        builder.append("desiredLayerGeometryEpoch=").append(desiredLayerGeometryEpoch).append(", ");
        builder.append("observedLayerGeometryEpoch=").append(observedLayerGeometryEpoch).append(", ");
        builder.append("maximumWindowExtent=").append(maximumWindowExtent).append(", ");
        builder.append("desiredLayerExtent=").append(desiredLayerExtent).append(", ");
        builder.append("observedLayerExtent=").append(observedLayerExtent).append(", ");
        builder.append("windowExtent=").append(windowExtent).append(", ");
        builder.append("producerExtent=").append(producerExtent);
        builder.append(")");
        return builder.toString();
    }
}
