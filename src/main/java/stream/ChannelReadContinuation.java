/*
 * Saves the state of a suspended StreamStage.readChannel call: the stage, the charset and the
 * channel are kept across suspension. Resuming stores the result and calls readChannel again with
 * null arguments and this object.
 */
package stream;

import io.ktor.utils.io.r;

import java.nio.charset.Charset;

public final class ChannelReadContinuation extends j9.c_2 {
    public StreamStage L$0;
    public Charset L$1;
    public Object L$2;
    public r L$3;
    public Object result;
    public final StreamStage this$0;
    public int state;

    public ChannelReadContinuation(StreamStage streamStage, j9.c_2 continuation) {
        super(continuation);
        this.this$0 = streamStage;
    }

    @Override
    public final Object d(Object obj) {
        this.result = obj;
        // The flag bit lets readChannel pick its saved state from this object instead of using the
        // null arguments.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.readChannel(null, null, null, this);
    }
}
