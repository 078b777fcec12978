package app.webview3;

import java.util.concurrent.atomic.AtomicLong;

/** Change notifications of the breadcrumb-keyed LRU map (ModalLruMap mode 1): notifyChanged counts them. */
public final class FocusMatcher {
    public static final AtomicLong changes = new AtomicLong();

    public static void notifyChanged() {
        changes.incrementAndGet();
    }
}
