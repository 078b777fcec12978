// Thin class under the name the merged ResumableLambda uses for kotlinx.coroutines' ChannelFlow
// (kotlinx-coroutines, served; an internal API there): a flow's context, buffer capacity and
// overflow policy.
package app.buffering;

import kotlinx.coroutines.flow.internal.ChannelFlow;

public final class BufferedFlow {
    public final ChannelFlow<Object> flow;
    public final Object context;
    public final int capacity;
    public final Object onBufferOverflow;

    public BufferedFlow(ChannelFlow<Object> flow) {
        this.flow = flow;
        this.context = flow.context;
        this.capacity = flow.capacity;
        this.onBufferOverflow = flow.onBufferOverflow;
    }
}
