/*
 * Saves the state of a suspended StreamStage.readBody call between suspension points. The L$
 * fields hold that call's saved locals. On resume it stores the result and calls readBody again
 * with null arguments, so readBody can carry on from this object.
 */
package stream;

import java.nio.charset.Charset;

public final class BodyReadContinuation extends j9.c_2 {
    public StreamStage L$0;
    public m8.g_2 L$1;
    public Charset L$2;
    public w8.a L$3;
    public Object L$4;
    public Object result;
    public final StreamStage this$0;
    public int state;

    public BodyReadContinuation(StreamStage streamStage, j9.c_2 continuation) {
        super(continuation);
        this.this$0 = streamStage;
    }

    @Override
    public final Object d(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as resumed. It is what lets readBody tell a
        // resumed call apart from a fresh one.
        this.state |= Integer.MIN_VALUE;
        return this.this$0.readBody(null, null, null, null, this);
    }
}
