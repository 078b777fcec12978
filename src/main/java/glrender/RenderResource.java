package glrender;

/**
 * A GL resource handed along with a draw callback and released right after the draw.
 */
public final class RenderResource {
    /** Releases the resource. */
    public interface Releasable {
        void close();
    }

    public final Releasable closeable;

    public RenderResource(Releasable closeable) {
        this.closeable = closeable;
    }
}
