package ink.render;

/** The tail sample a prediction is waiting for (key) and the real point it was predicted from (x, y). */
public final class PendingAnchor {
    public final TailKey key;
    public final float x;
    public final float y;

    public PendingAnchor(TailKey key, float x, float y) {
        this.key = key;
        this.x = x;
        this.y = y;
    }
}
