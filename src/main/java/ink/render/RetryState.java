/*
 * Counter state whose reset bumps generation and returns index to -1, count to 0 and dirty to
 * true.
 */
package ink.render;

public final class RetryState {

    public int generation;
    public int index;
    public int count;
    public boolean dirty;

    public final void reset() {
        ++this.generation;
        this.index = -1;
        this.count = 0;
        this.dirty = true;
    }

}
