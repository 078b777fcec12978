/*
 * Immutable snapshot of six surface facts: a surface view identity, a root attachment generation
 * and flag, and epochs for the surface and for desired and observed layer geometry. copy$default
 * builds a changed copy and the second constructor a fresh state, both steered by a bit mask where
 * 1 is identity, 2 generation, 4 attached, 8 surface epoch, 16 desired epoch and 32 observed
 * epoch. copy$default reads bits 2 to 32 and the constructor reads 1, 2, 8, 16 and 32. Equality,
 * hashing and toString cover all six fields, so two states match only when every fact matches.
 */
package app.canvas;

public final class CanvasSurfaceFactsState {
    /**
     * copy$default never changes this field, so a copy stays tied to the same surface view.
     */
    public final long surfaceViewIdentity;
    public final long rootAttachmentGeneration;
    public final boolean rootAttached;
    public final long surfaceEpoch;
    public final long desiredLayerGeometryEpoch;
    public final long observedLayerGeometryEpoch;

    // Bits set in mask keep the source's value; the surface view identity is always kept.
    public static CanvasSurfaceFactsState copy$default(CanvasSurfaceFactsState source, long rootAttachmentGeneration, boolean rootAttached, long surfaceEpoch, long desiredLayerGeometryEpoch, long observedLayerGeometryEpoch, int mask) {
        long identity = source.surfaceViewIdentity;
        // Example: mask 2 | 8 = 10 keeps the source's generation and surface epoch and takes the
        // passed attached flag and both geometry epochs. Bit 1 is not read here.
        long generation = (mask & 2) != 0 ? source.rootAttachmentGeneration : rootAttachmentGeneration;
        boolean attached = (mask & 4) != 0 ? source.rootAttached : rootAttached;
        long epoch = (mask & 8) != 0 ? source.surfaceEpoch : surfaceEpoch;
        long desiredEpoch = (mask & 16) != 0 ? source.desiredLayerGeometryEpoch : desiredLayerGeometryEpoch;
        long observedEpoch = (mask & 32) != 0 ? source.observedLayerGeometryEpoch : observedLayerGeometryEpoch;
        return new CanvasSurfaceFactsState(identity, generation, attached, epoch, desiredEpoch, observedEpoch);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CanvasSurfaceFactsState)) {
            return false;
        }
        CanvasSurfaceFactsState canvasSurfaceFactsState = (CanvasSurfaceFactsState) obj;
        // Only primitives are compared, so no null handling is needed.
        return this.surfaceViewIdentity == canvasSurfaceFactsState.surfaceViewIdentity && this.rootAttachmentGeneration == canvasSurfaceFactsState.rootAttachmentGeneration && this.rootAttached == canvasSurfaceFactsState.rootAttached && this.surfaceEpoch == canvasSurfaceFactsState.surfaceEpoch && this.desiredLayerGeometryEpoch == canvasSurfaceFactsState.desiredLayerGeometryEpoch && this.observedLayerGeometryEpoch == canvasSurfaceFactsState.observedLayerGeometryEpoch;
    }

    @Override
    public int hashCode() {
        // Folds all six fields with a factor of 31 in declaration order, matching the fields
        // equals compares.
        int result = Long.hashCode(this.surfaceViewIdentity) * 31;
        result = (Long.hashCode(this.rootAttachmentGeneration) + result) * 31;
        result = (Boolean.hashCode(this.rootAttached) + result) * 31;
        result = (Long.hashCode(this.surfaceEpoch) + result) * 31;
        result = (Long.hashCode(this.desiredLayerGeometryEpoch) + result) * 31;
        return Long.hashCode(this.observedLayerGeometryEpoch) + result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CanvasSurfaceFactsState(surfaceViewIdentity=");
        builder.append(this.surfaceViewIdentity);
        builder.append(", rootAttachmentGeneration=");
        builder.append(this.rootAttachmentGeneration);
        builder.append(", rootAttached=");
        builder.append(this.rootAttached);
        builder.append(", surfaceEpoch=");
        builder.append(this.surfaceEpoch);
        builder.append(", desiredLayerGeometryEpoch=");
        builder.append(this.desiredLayerGeometryEpoch);
        builder.append(", observedLayerGeometryEpoch=");
        builder.append(this.observedLayerGeometryEpoch);
        builder.append(")");
        return builder.toString();
    }

    public CanvasSurfaceFactsState(long surfaceViewIdentity, long rootAttachmentGeneration, boolean rootAttached, long surfaceEpoch, long desiredLayerGeometryEpoch, long observedLayerGeometryEpoch) {
        this.surfaceViewIdentity = surfaceViewIdentity;
        this.rootAttachmentGeneration = rootAttachmentGeneration;
        this.rootAttached = rootAttached;
        this.surfaceEpoch = surfaceEpoch;
        this.desiredLayerGeometryEpoch = desiredLayerGeometryEpoch;
        this.observedLayerGeometryEpoch = observedLayerGeometryEpoch;
    }

    // Bits set in mask replace the given value with zero; rootAttached always starts false.
    public CanvasSurfaceFactsState(long surfaceViewIdentity, long rootAttachmentGeneration, long surfaceEpoch, long desiredLayerGeometryEpoch, long observedLayerGeometryEpoch, int mask) {
        // Example: mask 1 | 2 | 8 | 16 | 32 = 59 turns every long into zero. Bit 4 has no effect
        // here because this constructor takes no attached parameter.
        this((mask & 1) != 0 ? 0L : surfaceViewIdentity, (mask & 2) != 0 ? 0L : rootAttachmentGeneration, false, (mask & 8) != 0 ? 0L : surfaceEpoch, (mask & 16) != 0 ? 0L : desiredLayerGeometryEpoch, (mask & 32) != 0 ? 0L : observedLayerGeometryEpoch);
    }
}
