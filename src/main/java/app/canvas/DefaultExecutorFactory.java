package app.canvas;

import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * PaywallNativeController's default executor factory: a new single-thread executor per call.
 */
public final class DefaultExecutorFactory extends Lambda implements Function0 {
    public static final DefaultExecutorFactory INSTANCE = new DefaultExecutorFactory();

    private DefaultExecutorFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Executors.newSingleThreadExecutor();
    }
}
