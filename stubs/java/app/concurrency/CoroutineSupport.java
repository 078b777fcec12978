// kotlinx.coroutines' functions (kotlinx-coroutines, served) under the name the merged
// ResumableLambda calls them by, the suspending ones with the caller's continuation: cancel a
// scope, delay, withContext, a new coroutine's context, and a channel flow's collectTo (internal
// there).
package app.concurrency;

import java.util.concurrent.CancellationException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.internal.ChannelFlow;

public final class CoroutineSupport {
    private CoroutineSupport() {
    }

    public static void cancel(CoroutineScope scope, CancellationException cause) {
        CoroutineScopeKt.cancel(scope, cause);
    }

    public static Object delay(long timeMillis, Continuation continuation) {
        return DelayKt.delay(timeMillis, continuation);
    }

    public static Object withContext(CoroutineContext context, Object block, Continuation continuation) {
        return BuildersKt.withContext(context, (Function2) block, continuation);
    }

    public static CoroutineContext newContext(CoroutineScope scope, CoroutineContext context) {
        return CoroutineContextKt.newCoroutineContext(scope, context);
    }

    public static Object collectTo(ChannelFlow flow, ProducerScope scope, Continuation continuation) {
        return flow.getCollectToFun$kotlinx_coroutines_core().invoke(scope, continuation);
    }
}
