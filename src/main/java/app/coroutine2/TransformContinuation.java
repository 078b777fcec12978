/*
 * Suspension state for HttpCall.transform, with two extra slots, first and second, beside the
 * input. Resuming stores the input, sets the label's high bit and calls transform again with this
 * object.
 */
package app.coroutine2;

import kotlin.coroutines.Continuation;

import app.coroutines.impl.ContinuationImpl;

public final class TransformContinuation extends ContinuationImpl {
    public final HttpCall pipeline;
    public Object first;
    public Object second;
    public Object input;
    public int label;

    public TransformContinuation(HttpCall pipeline, Continuation continuation) {
        super(continuation);
        this.pipeline = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        this.label |= Integer.MIN_VALUE;
        return pipeline.transform(null, this);
    }
}
