/*
 * Keeps one process-wide coroutine scope, built once in the static initializer from a new root job
 * combined with the main dispatcher's immediate variant. It starts work in that scope by wrapping
 * a block together with its result callback.
 */
package app.auth;

import app.coroutine.ResumableLambda;
import app.media.CoroutineContexts;
import coroutines.DispatcherHolder;
import coroutines.RootJob;
import coroutines.Scopes;
import dispatch.MainDispatchers;
import dispatch.ScopeHandle;
import kotlin.jvm.functions.Function1;
import scheduling.SchedulerDispatcher;

public abstract class AsyncBridge {
    public static final ScopeHandle scope;

    static {
        RootJob rootJob = new RootJob(null);
        SchedulerDispatcher defaultDispatcher = DispatcherHolder.defaultDispatcher;
        scope = Scopes.createScope(CoroutineContexts.combine(rootJob, MainDispatchers.main.immediate));
    }

    public static void launch(Function1 onResult, Function1 block) {
        // Throws NullPointerException before anything is launched if block is null; onResult is
        // not checked and goes straight into the wrapper.
        block.getClass();
        ResumableLambda lambda = new ResumableLambda(block, onResult, null);
        Scopes.launch(scope, null, lambda, 3);
    }
}
