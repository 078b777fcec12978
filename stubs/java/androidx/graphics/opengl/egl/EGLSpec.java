// Stand-in for androidx.graphics:graphics-core EGLSpec (not served by any registry): the EGL
// version the renderers use. Only EGL 1.4 through android.opengl.EGL14 is offered.
package androidx.graphics.opengl.egl;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;

public interface EGLSpec {
    EGLSpec V14 = new EGLSpec() {
    };

    default String eglQueryString(int nameId) {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        return EGL14.eglQueryString(display, nameId);
    }
}
