/*
 * Holds the paused state of MediaUtils.appendBody (charset, string builder, label). On resume, it
 * records the incoming result, sets the top bit of label and calls appendBody again with this
 * object.
 */
package app.http;

import app.media.MediaUtils;

import app.continuation.Continuation;

import app.coroutines.ContinuationImpl;

import java.nio.charset.Charset;

public final class CharsetContinuation
extends ContinuationImpl {
    public Charset charset;
    public StringBuilder builder;
    public Object result;
    public int label;

    public CharsetContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // All three leading arguments are null, so appendBody must rebuild its context from the
        // saved fields.
        return MediaUtils.appendBody(null, null, null, this);
    }
}
