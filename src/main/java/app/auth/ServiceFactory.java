/*
 * A no-argument Function0 whose invoke result is chosen by kind. The three static instances cover
 * kinds 0 to 2: a fresh ObjectCodec, a coroutine dispatcher on the main thread, or a startup step
 * that returns TRUE. Each call builds new objects rather than caching them.
 */
package app.auth;

import android.os.Handler;
import android.os.Looper;
import auth.AuthSession;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import startup.Initializer;

public final class ServiceFactory extends Lambda implements Function0
{
    public static final ServiceFactory jsonFactory;
    public static final ServiceFactory handlerFactory;
    public static final ServiceFactory initializer;
    /**
     * Only 0 and 1 have their own branches; any other value runs the startup branch.
     */
    public final int kind;
    
    static {
        jsonFactory = new ServiceFactory(0, 0);
        handlerFactory = new ServiceFactory(0, 1);
        initializer = new ServiceFactory(0, 2);
    }
    
    public ServiceFactory(final int arity, final int kind) {
        super(arity);
        this.kind = kind;
    }
    
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return new ObjectCodec(0);
            }
            case 1: {
                // Bound to the main looper, so work sent to the returned dispatcher runs on the
                // main thread.
                final Handler handler = new Handler(Looper.getMainLooper());
                return HandlerDispatcherKt.from(handler);
            }
            default:
                // Initializer.initialize() finishes before the session is restored, and an
                // exception from either call leaves invoke without returning TRUE.
                Initializer.initialize();
                AuthSession.restoreSession();
                return Boolean.TRUE;
        }
    }
}
