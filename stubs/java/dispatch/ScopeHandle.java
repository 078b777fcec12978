// Stand-in for kotlinx.coroutines' ContextScope (kotlinx-coroutines, served; internal there) under
// the name AsyncBridge uses: a coroutine scope over a context.
package dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class ScopeHandle implements CoroutineScope {
    private final CoroutineContext context;

    public ScopeHandle(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }
}
