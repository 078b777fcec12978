// Stand-in for media3's ConditionVariable under another name: flush() opens it once the queue has
// drained.
package codec;

public final class CodecCallback {
    private boolean open;

    public synchronized void flush() {
        open = true;
    }

}
