/*
 * Keeps the state of a paused ContentProcessor.transform call. self is the instance re-entered on
 * resume, and processor plus label hold what the next step needs.
 */
package app.http;

import app.coroutines.ContinuationImpl;

public final class TransformContinuation
extends ContinuationImpl {
    public final ContentProcessor self;
    public ContentProcessor processor;
    public Object result;
    public int label;

    public TransformContinuation(ContentProcessor contentProcessor, ContinuationImpl completion) {
        super(completion);
        this.self = contentProcessor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // transform receives only this object, so everything it resumes with comes from these
        // fields.
        return this.self.transform(this);
    }
}
