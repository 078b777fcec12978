// Thin class under the R8 name the code uses for kotlin's ContinuationImpl (kotlin-stdlib,
// served): a suspend function's state machine, resumed through d (invokeSuspend).
package j9;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class c_2 extends ContinuationImpl {
    public c_2(Continuation<Object> completion) {
        super(completion);
    }

    public abstract Object d(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return d(result);
    }
}
