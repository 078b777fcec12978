package refcount;

/**
 * A resource shared by several holders: released through its releaser when the last holder lets
 * go (refCount reaches zero).
 */
public final class RefCountedResource {
    /** Frees the resource. */
    public interface Releaser {
        void release();
    }

    public int refCount;
    public final Releaser releaser;

    public RefCountedResource(int refCount, Releaser releaser) {
        this.refCount = refCount;
        this.releaser = releaser;
    }
}
