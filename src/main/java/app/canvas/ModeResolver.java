/*
 * Finds the CanvasMode whose key matches a name produced by a lazy supplier built on this
 * resolver, which keeps only the application context.
 */
package app.canvas;

import android.content.Context;
import app.asr.LazyValueSupplier;
import kotlin.Result.Failure;

public final class ModeResolver {
    public final Context appContext;

    public ModeResolver(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public final CanvasMode resolveMode() {
        LazyValueSupplier modeNameSupplier = new LazyValueSupplier(24, this);
        Object result;
        try {
            String modeName = (String) modeNameSupplier.invoke();
            Object found = null;
            Object selected = null;
            // If the name matches no key, found stays null and null is returned.
            for (CanvasMode mode : CanvasMode.values()) {
                if (mode.key.equals(modeName)) {
                    found = mode;
                    break;
                }
            }
            selected = (CanvasMode) found;
            result = selected;
        } catch (Throwable e) {
            // Any throwable from the supplier or the cast becomes a Failure, which the check below
            // turns into null, so callers get null both when no mode matches and when the lookup
            // fails.
            result = new Failure(e);
        }
        Object result2 = null;
        if ((!(result instanceof Failure))) {
            result2 = result;
        }
        return (CanvasMode) result2;
    }
}
