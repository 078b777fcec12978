/*
 * Supplies the attribute list for an OpenGL ES 2 context and makes a context current on the
 * default EGL display.
 */
package gl.egl;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

public final class DefaultEglHelper implements EglHelper {
    
    public final int[] contextAttributes;
    
    public DefaultEglHelper() {
        
        NetworkClient builder1 = new NetworkClient(20);
        builder1.build();
        
        // The list asks for client version 2 and must end with EGL_NONE.
        this.contextAttributes = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
    }
    
    public final boolean makeCurrent(EGLContext context, EGLSurface write, EGLSurface read) {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        // Returns false when eglMakeCurrent fails; the same display is fetched on every call.
        return EGL14.eglMakeCurrent(display, write, read, context);
    }
}
