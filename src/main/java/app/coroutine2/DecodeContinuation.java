/*
 * Holds the suspended state of ArgumentConverters.decode. Resuming stores the result, sets the
 * label's high bit and re-enters decode with this object so that decode can continue from its
 * saved label.
 */
package app.coroutine2;

import java.nio.charset.CharsetDecoder;

import kotlin.coroutines.Continuation;

import app.coroutines.impl.ContinuationImpl;

import app.convert.ArgumentConverters;

public final class DecodeContinuation extends ContinuationImpl {
    public CharsetDecoder decoder;
    public Object result;
    public int label;

    public DecodeContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return ArgumentConverters.decode(null, null, this);
    }
}
