/*
 * Saves the state of a suspended G call on an o8.c_2 flow. It keeps the collector and the label,
 * and on resume it calls G again with this continuation so the call carries on from its saved
 * state.
 */
package stream;

public final class PipelineContinuation extends j9.c_2 {
    public Object result;
    public final o8.c_2 this$0;
    public int label;
    public ga.c_2 collector;

    public PipelineContinuation(o8.c_2 flow, j9.c_2 continuation) {
        super(continuation);
        this.this$0 = flow;
    }

    @Override
    public final Object d(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for G.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.G(null, this);
    }
}
