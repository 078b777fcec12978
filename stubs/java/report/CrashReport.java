// Stand-in for a crash report of the bundled analytics SDK (Minerix, Countly-like), which no
// registry serves: the error and how it was caught.
package report;

public final class CrashReport {
    public final Throwable error;
    public final boolean handled;
    public final boolean nativeCrash;
    public final Object segmentation;

    public CrashReport(Throwable error, boolean handled, boolean nativeCrash, Object segmentation) {
        this.error = error;
        this.handled = handled;
        this.nativeCrash = nativeCrash;
        this.segmentation = segmentation;
    }
}
