// Thin class under the R8 name the code uses for kotlin's SuspendLambda (kotlin-stdlib, served):
// c is create, with the completion first, and d is invokeSuspend.
package j9;

import kotlin.coroutines.Continuation;

public abstract class g_2 extends app.coroutines.impl.SuspendLambda implements h9.c_2 {
    public g_2(int arity, h9.c_2 completion) {
        super(arity, completion);
    }

    public abstract h9.c_2 c(h9.c_2 completion, Object value);

    public abstract Object d(Object result);

    @Override
    public final Continuation<Object> create(Continuation<Object> completion, Object argument) {
        return c((h9.c_2) completion, argument);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        return d(result);
    }
}
