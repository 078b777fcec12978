/*
 * PreviewSource that does nothing: accept always rejects, snapshot returns null, invalidate has no
 * effect, and the two sequences are only stored.
 */
package ink.render;

public final class InertTransitionSource implements PreviewSource {
    public final long fromSequence;
    public final long toSequence;

    @Override
    public final boolean accept(GlCapturedMeshFrame frame) {
        return false;
    }

    @Override
    public final GlCapturedMeshFrame snapshot() {
        return null;
    }

    @Override
    public final void invalidate() {
    }

    public InertTransitionSource(final long fromSequence, final long toSequence) {
        this.fromSequence = fromSequence;
        this.toSequence = toSequence;
    }
}
