/*
 * Wraps an action to run when an EGL context is destroyed. Because the callback unregisters itself
 * from renderScheduler after running, a later teardown does not run the action again. If the
 * action throws, the unregister step is skipped.
 */
package glrender;

import androidx.graphics.opengl.GLRenderer;
import androidx.graphics.opengl.egl.EGLManager;

public final class RunOnceCallback implements GLRenderer.EGLContextCallback {
    public final Runnable action;
    public final FrontBufferedRenderer frontBufferedRenderer;

    public RunOnceCallback(Runnable runnable0, FrontBufferedRenderer frontBufferedRenderer0) {
        this.action = runnable0;
        this.frontBufferedRenderer = frontBufferedRenderer0;
    }

    @Override
    public final void onEGLContextCreated(EGLManager eglContextState0) {
    }

    /**
     * Runs the action, then unregisters this callback from renderScheduler. onEGLContextCreated does
     * nothing.
     */
    @Override
    public final void onEGLContextDestroyed(EGLManager eglContextState0) {
        this.action.run();
        this.frontBufferedRenderer.renderScheduler.unregisterEGLContextCallback(this);
    }
}
