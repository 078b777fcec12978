// Thin type under the R8 name the code uses for kotlinx's Flow (kotlinx-coroutines, served): w is
// collect.
package ga;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public interface b_2 extends Flow<Object> {
    default Object w(FlowCollector<Object> collector, Object continuation) {
        return collect(collector, (Continuation) continuation);
    }
}
