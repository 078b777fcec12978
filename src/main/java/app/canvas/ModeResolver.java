package app.canvas;

import android.content.Context;
import app.asr.LazyValueSupplier;
import app.enums.EntryList;
import app.lang.Failure;
import app.lang.IndexIterator;

public final class ModeResolver {
    public final Context appContext;

    public ModeResolver(Context context) {
        // Only the application context is kept, so a shorter-lived context passed in is not
        // retained.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Returns the mode whose key equals the supplied name. It returns null when none matches or
     * when obtaining the name throws.
     */
    public final CanvasMode resolveMode() {
        LazyValueSupplier modeNameSupplier = new LazyValueSupplier(24, this);
        Object result;
        try {
            String modeName = (String) modeNameSupplier.invoke();
            EntryList entries = CanvasMode.entries;
            Object found = null;
            IndexIterator it = new IndexIterator(4, entries);
            Object selected = null;
            while (true) {
                if (it.hasNext()) {
                    Object item = it.next();
                    CanvasMode mode = (CanvasMode) item;
                    // The first mode with a matching key wins.
                    if (!mode.key.equals(modeName)) continue;
                    found = item;
                }
                break;
            }
            selected = (CanvasMode) found;
            result = selected;
        } catch (Throwable e) {
            result = new Failure(e);
        }
        Object result2 = null;
        if ((!(result instanceof Failure))) {
            result2 = result;
        }
        return (CanvasMode) result2;
    }
}
