/*
 * Wraps an EGL attribute array. The static block builds three attribute sets through NetworkClient
 * (8-bit RGBA, 10-10-10-2 and 16-bit float), and defaultConfig holds the 8-bit one.
 */
package gl.egl;

import android.opengl.EGL14;


public final class EglConfig {
    public final int[] mAttribs;
    public static final EglConfig defaultConfig;
    
    public EglConfig(int[] iArr) {
        this.mAttribs = iArr;
    }
    
    static {
        NetworkClient builder1 = new NetworkClient(20);
        builder1.put(EGL14.EGL_RENDERABLE_TYPE, 4);
        builder1.put(EGL14.EGL_RED_SIZE, 8);
        builder1.put(EGL14.EGL_GREEN_SIZE, 8);
        builder1.put(EGL14.EGL_BLUE_SIZE, 8);
        builder1.put(EGL14.EGL_ALPHA_SIZE, 8);
        // No depth or stencil bits are requested in any of the three sets.
        builder1.put(EGL14.EGL_DEPTH_SIZE, 0);
        // A caveat of EGL_NONE leaves out configs EGL marks as slow or non-conformant. Only this
        // set filters on it.
        builder1.put(EGL14.EGL_CONFIG_CAVEAT, EGL14.EGL_NONE);
        builder1.put(EGL14.EGL_STENCIL_SIZE, 0);
        builder1.put(EGL14.EGL_SURFACE_TYPE, 4);
        defaultConfig = builder1.build();
        
        // The 10-bit colour channels plus 2 alpha bits add up to 32 bits, the same total as the
        // 8-bit set.
        NetworkClient builder2 = new NetworkClient(20);
        builder2.put(EGL14.EGL_RENDERABLE_TYPE, 4);
        builder2.put(EGL14.EGL_RED_SIZE, 10);
        builder2.put(EGL14.EGL_GREEN_SIZE, 10);
        builder2.put(EGL14.EGL_BLUE_SIZE, 10);
        builder2.put(EGL14.EGL_ALPHA_SIZE, 2);
        builder2.put(EGL14.EGL_DEPTH_SIZE, 0);
        builder2.put(EGL14.EGL_STENCIL_SIZE, 0);
        builder2.put(EGL14.EGL_SURFACE_TYPE, 4);
        builder2.build();
        
        NetworkClient builder3 = new NetworkClient(20);
        builder3.put(EGL14.EGL_RENDERABLE_TYPE, 4);
        // EGL_COLOR_COMPONENT_TYPE_EXT = EGL_COLOR_COMPONENT_TYPE_FLOAT_EXT
        builder3.put(13113, 13115);
        // With the float component type above, each channel is a 16-bit float.
        builder3.put(EGL14.EGL_RED_SIZE, 16);
        builder3.put(EGL14.EGL_GREEN_SIZE, 16);
        builder3.put(EGL14.EGL_BLUE_SIZE, 16);
        builder3.put(EGL14.EGL_ALPHA_SIZE, 16);
        builder3.put(EGL14.EGL_DEPTH_SIZE, 0);
        builder3.put(EGL14.EGL_STENCIL_SIZE, 0);
        builder3.put(EGL14.EGL_SURFACE_TYPE, 4);
        builder3.build();
    }
}
