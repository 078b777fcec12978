// Thin class under the name app/http's frames use for kotlin's ContinuationImpl (kotlin-stdlib, served):
// a suspend function's state machine, resumed through invokeSuspend.
package app.coroutines;

import kotlin.coroutines.Continuation;

public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl
        implements app.continuation.Continuation<Object> {
    public ContinuationImpl(Continuation<Object> completion) {
        super(completion);
    }
}
