/*
 * Two shared one-argument functions chosen by mode. Mode 0 takes a class name and reads the
 * hw_sc.build.platform.version property through that class's static get method. It returns the
 * value as a String, or null on any failure. Mode 1 takes a Context and returns a new WebView for
 * it.
 */
package app.canvas;

import android.content.Context;
import android.webkit.WebView;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function1;

public final class PlatformProbe extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final PlatformProbe PLATFORM_VERSION_READER = new PlatformProbe(1, 0);
    public static final PlatformProbe WEBVIEW_FACTORY = new PlatformProbe(1, 1);
    public final int mode;

    public PlatformProbe(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object object) {
        switch (mode) {
            case 0: {
                // Reads the platform version through the given properties class; null when unavailable.
                String className = (String) object;
                // Throws NullPointerException at once when no class name is given.
                className.getClass();
                try {
                    Class<?> clazz = Class.forName(className);
                    Object method;
                    try {
                        // The two-argument get with an empty default is tried first; if it cannot
                        // be found, the one-argument get is used instead.
                        method = clazz.getMethod("get", String.class, String.class);
                    } catch (Throwable t) {
                        method = new kotlin.Result.Failure(t);
                    }
                    Method getter =
                            method instanceof kotlin.Result.Failure ? null : (Method) method;
                    if (getter != null) {
                        // Static method, so the receiver is null.
                        Object value =
                                getter.invoke(null, "hw_sc.build.platform.version", "");
                        return value instanceof String ? (String) value : null;
                    }
                    Object value = clazz.getMethod("get", String.class)
                            .invoke(null, "hw_sc.build.platform.version");
                    return value instanceof String ? (String) value : null;
                } catch (Throwable t) {
                    // A missing class, a missing fallback method or a failed call all end here as
                    // null.
                    return null;
                }
            }
            default: {
                Context context = (Context) object;
                context.getClass();
                // Android expects WebView to be created on the UI thread, so mode 1 should be
                // invoked there.
                return new WebView(context);
            }
        }
    }
}
