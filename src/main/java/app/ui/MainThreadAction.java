package app.ui;

import com.obnevio.gaganote.MainActivity;

/**
 * Commits the surface request of a native stroke on the UI thread, once the stroke was closed or
 * failed. A missing generation is passed as 0.
 */
public final class MainThreadAction implements Runnable {
    public final MainActivity activity;
    public final long surfaceId;
    public final Long generation;
    public final int kind;

    public MainThreadAction(MainActivity activity, long surfaceId, Long generation, int kind) {
        this.activity = activity;
        this.surfaceId = surfaceId;
        this.generation = generation;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainActivity.commitSurfaceRequest(activity, surfaceId, generation != null ? generation : 0L);
    }
}
