// Thin type under the R8 name the code uses for kotlinx-coroutines' FlowCollector (served); G is its
// emit.
package ga;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public interface c_2 extends FlowCollector<Object> {
    default Object G(Object value, Continuation<? super Unit> continuation) {
        return emit(value, continuation);
    }
}
