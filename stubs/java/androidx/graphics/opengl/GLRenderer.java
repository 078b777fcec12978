// Stand-in for androidx.graphics:graphics-core GLRenderer (not served by any registry): one GL
// thread (a HandlerThread) owning an EGL context; runnables are executed on it and context
// callbacks fire when the context is created and destroyed.
package androidx.graphics.opengl;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.graphics.opengl.egl.EGLManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Offers only the GL thread, execute, stop and the EGL context callbacks. Unlike the library's
 * GLRenderer, it has no way to attach a Surface or SurfaceView as a render target. If EGL
 * initialization throws, the exception is dropped, the context stays null and no created callback
 * ever fires.
 */
public final class GLRenderer {
    public interface EGLContextCallback {
        void onEGLContextCreated(EGLManager eglManager);

        void onEGLContextDestroyed(EGLManager eglManager);
    }

    private final CopyOnWriteArrayList<EGLContextCallback> callbacks = new CopyOnWriteArrayList<>();
    private HandlerThread thread;
    private Handler handler;
    private EGLManager eglManager;

    public GLRenderer() {
    }

    public void start() {
        start("GLThread");
    }

    public synchronized void start(String name) {
        if (this.thread != null) {
            return;
        }
        this.thread = new HandlerThread(name);
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
        this.handler.post(() -> {
            EGLManager manager = new EGLManager();
            try {
                manager.initialize();
            } catch (RuntimeException e) {
                return;
            }
            this.eglManager = manager;
            for (EGLContextCallback callback : this.callbacks) {
                callback.onEGLContextCreated(manager);
            }
        });
    }

    public synchronized boolean isRunning() {
        return this.thread != null;
    }

    /** The EGL state of the GL thread, or null before the context exists. Read it on the GL thread. */
    EGLManager getEglManager() {
        return this.eglManager;
    }

    public void registerEGLContextCallback(EGLContextCallback callback) {
        this.callbacks.add(callback);
        EGLManager manager = this.eglManager;
        if (manager != null) {
            execute(() -> callback.onEGLContextCreated(manager));
        }
    }

    public void unregisterEGLContextCallback(EGLContextCallback callback) {
        this.callbacks.remove(callback);
    }

    public synchronized void execute(Runnable runnable) {
        if (this.handler != null) {
            this.handler.post(runnable);
        }
    }

    public void stop(boolean cancelPending) {
        HandlerThread oldThread;
        Handler oldHandler;
        synchronized (this) {
            oldThread = this.thread;
            oldHandler = this.handler;
            this.thread = null;
            this.handler = null;
        }
        if (oldThread == null) {
            return;
        }
        if (cancelPending) {
            oldHandler.removeCallbacksAndMessages(null);
        }
        oldHandler.post(() -> {
            EGLManager manager = this.eglManager;
            if (manager != null) {
                for (EGLContextCallback callback : this.callbacks) {
                    callback.onEGLContextDestroyed(manager);
                }
                manager.release();
                this.eglManager = null;
            }
            oldThread.quitSafely();
        });
    }
}
