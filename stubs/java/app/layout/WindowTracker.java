// androidx.window's WindowInfoTrackerImpl under the name the code uses (androidx.window, served, keeps
// its backend private): the backend that its layout flow registers with, the served one handed on.
package app.layout;

public final class WindowTracker {
    public final Object backend;

    public WindowTracker(androidx.window.layout.adapter.WindowBackend backend) {
        this.backend = new app.window.WindowBackend(backend);
    }
}
