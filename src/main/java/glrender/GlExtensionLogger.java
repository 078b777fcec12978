/*
 * Reports, for every EGL context that the renderer's GLRenderer creates, both fence-sync
 * capabilities as log lines. It uses the tag GLFrontBufferedRenderer, the same tag the renderer
 * and its tasks use for warnings, so both kinds of message can be filtered together.
 */
package glrender;

import androidx.graphics.opengl.GLRenderer;
import androidx.graphics.opengl.egl.EGLManager;

import android.util.Log;

/**
 * Logs at debug level whether the EGL context reports the two fence-sync extensions. onEGLContextDestroyed
 * does nothing.
 */
public final class GlExtensionLogger implements GLRenderer.EGLContextCallback {
    @Override
    public final void onEGLContextCreated(EGLManager eglContextState0) {
        boolean fenceSync = eglContextState0.isExtensionSupported("EGL_KHR_fence_sync");
        boolean nativeFenceSync = eglContextState0.isExtensionSupported("EGL_ANDROID_native_fence_sync");
        Log.d("GLFrontBufferedRenderer", "Supports KHR_FENCE_SYNC: " + fenceSync);
        Log.d("GLFrontBufferedRenderer", "Supports ANDROID_NATIVE_FENCE_SYNC: " + nativeFenceSync);
    }

    @Override
    public final void onEGLContextDestroyed(EGLManager eglContextState0) {
    }
}
