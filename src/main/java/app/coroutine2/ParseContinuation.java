/*
 * Suspension state for HttpCall.parse. Resuming stores the input, sets the label's high bit and
 * calls parse again with this object.
 */
package app.coroutine2;

import app.coroutines.impl.ContinuationImpl;

public final class ParseContinuation extends ContinuationImpl {
    public final HttpCall pipeline;
    public Object input;
    public int label;

    public ParseContinuation(HttpCall pipeline, ContinuationImpl continuation) {
        super(continuation);

        this.pipeline = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        this.label |= Integer.MIN_VALUE;

        return pipeline.parse(this);
    }
}
