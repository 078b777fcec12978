package glrender;

import android.util.Log;

/**
 * Logs at debug level whether the EGL context reports the two fence-sync extensions. Callback b
 * does nothing.
 */
public final class GlExtensionLogger implements y.k_2 {
    @Override
    public final void a(z.c_2 eglContextState0) {
        boolean fenceSync = eglContextState0.a("EGL_KHR_fence_sync");
        boolean nativeFenceSync = eglContextState0.a("EGL_ANDROID_native_fence_sync");
        Log.d("GLFrontBufferedRenderer", "Supports KHR_FENCE_SYNC: " + fenceSync);
        Log.d("GLFrontBufferedRenderer", "Supports ANDROID_NATIVE_FENCE_SYNC: " + nativeFenceSync);
    }

    @Override
    public final void b(z.c_2 eglContextState0) {
    }
}
