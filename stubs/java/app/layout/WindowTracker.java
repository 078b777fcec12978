// Stand-in for androidx.window's WindowInfoTrackerImpl (androidx.window, not served): the backend
// that its layout flow registers with.
package app.layout;

public final class WindowTracker {
    public final Object backend;

    public WindowTracker(app.window.WindowBackend backend) {
        this.backend = backend;
    }
}
