// The served ContinuationImpl (kotlin-stdlib) that runs each step of a SuspendLambda: it is
// intercepted by the context's dispatcher and hands the result on to the lambda's completion.
package app.coroutines.impl;

import kotlin.coroutines.Continuation;

final class LambdaFrame extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    private final SuspendLambda lambda;

    LambdaFrame(SuspendLambda lambda, Continuation<Object> completion) {
        super(completion);
        this.lambda = lambda;
    }

    @Override
    protected Object invokeSuspend(Object result) {
        return lambda.invokeSuspend(result);
    }
}
