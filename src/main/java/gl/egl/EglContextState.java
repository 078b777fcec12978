/*
 * Holds the EGL state of one context: a surface, a context, an attribute array and the set of
 * supported extension names. The surface and context start as EGL_NO_SURFACE and EGL_NO_CONTEXT
 * until real handles are assigned.
 */
package gl.egl;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;

import java.util.HashSet;

public final class EglContextState {
    public EGLSurface surface;
    public HashSet extensions;
    public int[] attribs;
    public EGLContext context;
    public final EglHelper helper;
    
    public EglContextState(final EglHelper instance) {
        this.helper = instance;
        EGLSurface no_SURFACE = EGL14.EGL_NO_SURFACE;
        this.surface = no_SURFACE;
        EGLContext no_CONTEXT = EGL14.EGL_NO_CONTEXT;
        this.context = no_CONTEXT;
    }
    
    /**
     * Gives false while extensions is still null, so it can be called before the set is filled.
     */
    public final boolean hasExtension(String ext) {
        HashSet hashSet = this.extensions;
        if (hashSet != null) {
            return hashSet.contains(ext);
        }
        return false;
    }
}
