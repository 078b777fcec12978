package app.engine;

/** The engine-side image generator that a decode reports its image header to, by its native address. */
public final class DecodeTarget {
    public final long handle;

    public DecodeTarget(long handle) {
        this.handle = handle;
    }
}
