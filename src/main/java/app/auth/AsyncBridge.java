package app.auth;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Runs work in a scope made of its own root job and the main dispatcher's immediate variant.
 */
public abstract class AsyncBridge {
    public static final CoroutineScope scope;

    static {
        Job rootJob = JobKt.Job(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        scope = CoroutineScopeKt.CoroutineScope(rootJob.plus(Dispatchers.getMain().getImmediate()));
    }

    public static void launch(Function1 onResult, Function1 block) {
        // A null block fails here, before anything is launched.
        block.getClass();
        kotlin.jvm.functions.Function2 lambda = ResultBoxes.bridge(block, onResult);
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, lambda);
    }
}
