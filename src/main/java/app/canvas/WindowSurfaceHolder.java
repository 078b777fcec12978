/*
 * Decides how a surface lifecycle event should be handled, using two suppliers and the last
 * reading seen. resolveAction first asks valueSupplier whether to act at all. It then compares the
 * new sizeSupplier reading with lastSize: a changed reading gives MOVED, otherwise the event kind
 * decides. reset drops the size supplier and the remembered reading.
 */
package app.canvas;

import android.os.Looper;

import app.asr.LazyValueSupplier;

public final class WindowSurfaceHolder {
    public Object valueSupplier;
    public Object sizeSupplier;
    public Object lastSize;

    public static void assertMainThread() {
        // Passes only on the main looper; any other thread reaches s_2.l with the message.
        if (kotlin.jvm.internal.Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            return;
        }
        androidx.lifecycle.s_2.l("AttachedSurfaceControl must only be accessed from the owning UI thread");
    }

    public InvalidationReason resolveAction(SurfaceLifecycleEvent event, Integer actualSdkInt) {
        Object supplier = valueSupplier;
        // When valueSupplier says false, the remembered reading is cleared, so the next active
        // call starts fresh.
        if (!(Boolean) ((ActivityCallback) supplier).invoke()) {
            lastSize = null;
            return InvalidationReason.IGNORE;
        }
        Object current = sizeSupplier;
        // sizeSupplier must be set. After reset it is null, and this cast-and-invoke throws unless
        // valueSupplier returned false first.
        Integer sdk = (Integer) ((LazyValueSupplier) current).invoke();
        Object last = lastSize;
        InvalidationReason reason = null;
        // Only non-null readings replace lastSize; a null reading keeps the old one.
        if (sdk != null) {
            lastSize = sdk;
        }
        // Example: last 30 and reading 31 give MOVED and store 31; a following reading of 31 falls
        // through to the event switch.
        if (last == null || sdk == null || last.equals(sdk)) {
            return switch (event) {
                case START, RESUME -> InvalidationReason.REFRESH;
                case FOCUS, DISPLAY_ADDED, DISPLAY_REMOVED -> InvalidationReason.IGNORE;
                // DISPLAY_CHANGED refreshes only when actualSdkInt is given and equals the reading, or when
                // there is no reading.
                case DISPLAY_CHANGED -> actualSdkInt != null && (sdk == null || sdk.equals(actualSdkInt)) ?
                        InvalidationReason.REFRESH : InvalidationReason.IGNORE;
                default -> {
                    androidx.lifecycle.s_2.k();
                    yield null;
                }
            };
        } else {
            reason = InvalidationReason.MOVED;
        }
        return reason;
    }

    public void reset() {
        this.sizeSupplier = null;
        this.lastSize = null;
    }
}
