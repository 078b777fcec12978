// Stand-in for the flow collector under its R8 name that hands each value a flow emits to a
// consumer (androidx.window's callback-to-flow adapter; the served androidx.core Consumer takes it).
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
