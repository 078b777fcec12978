package appcontext;

import android.content.Context;

/**
 * Process-wide application context, set when the auth plugin attaches to the engine.
 */
public final class AppContextHolder {
    public static Context appContext;

    private AppContextHolder() {
    }
}
