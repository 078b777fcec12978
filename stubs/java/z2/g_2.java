// The flow collector under its R8 name that hands each value a flow emits to a consumer: a lambda of
// androidx.window's callback-to-flow adapter, which the served library keeps private (the served
// androidx.core Consumer takes each value).
package z2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class g_2 implements FlowCollector<Object> {
    private final s.a consumer;

    public g_2(s.a consumer) {
        this.consumer = consumer;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        consumer.accept(value);
        return Unit.INSTANCE;
    }
}
