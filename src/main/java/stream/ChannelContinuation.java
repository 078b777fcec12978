/*
 * Saves the state of a suspended G call on a c1.i_2 flow. On resume it stores the result, marks
 * the label and calls G again with this continuation, so the flow carries on from where it
 * stopped.
 */
package stream;

public final class ChannelContinuation extends j9.c_2 {
    public Object result;
    public final c1.i_2 this$0;
    public int label;
    public ga.c_2 collector;

    public ChannelContinuation(c1.i_2 flow, j9.c_2 continuation) {
        super(continuation);
        this.this$0 = flow;
    }

    @Override
    public final Object d(Object obj) {
        this.result = obj;
        // The sign bit tells G that it is being resumed, not started afresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.G(null, this);
    }
}
