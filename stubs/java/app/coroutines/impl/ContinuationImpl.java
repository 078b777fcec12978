// Thin class under the name the code uses for kotlin's ContinuationImpl (kotlin-stdlib, served): a
// suspend function's state machine, resumed through invokeSuspend.
package app.coroutines.impl;

import kotlin.coroutines.Continuation;

public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContinuationImpl(Continuation<Object> completion) {
        super(completion);
    }
}
