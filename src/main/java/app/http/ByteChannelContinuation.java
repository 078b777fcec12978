/*
 * Holds the paused state of a SerializersKt.writeTo call: the body channel, the request builder,
 * the last result and a label. On resume, invokeSuspend stores the result and calls writeTo again
 * with this object.
 */
package app.http;

import ink.render.SerializersKt;

import io.ktor.utils.io.n_2;

import io.ktor.client.request.HttpRequestBuilder;

import app.coroutines.ContinuationImpl;

import app.continuation.Continuation;

public final class ByteChannelContinuation
extends ContinuationImpl {
    public n_2 body;
    public Object result;
    public int label;
    public HttpRequestBuilder request;

    public ByteChannelContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Null is passed for the other arguments, so the resumed call depends on the state kept in
        // this object.
        return SerializersKt.writeTo(null, null, this);
    }
}
