package presentation;

import com.obnevio.gaganote.MainActivity;

/**
 * Runs on the UI thread when native code reports the deadline of a rotation redraw, and hands
 * the revision, the deadline (elapsed-realtime ns) and the layout height to the activity.
 */
public final class RotationDeadlineTask implements Runnable {
    public final long revision;
    public final long deadlineElapsedNanos;
    public final MainActivity activity;
    public final int height;

    public RotationDeadlineTask(long revision, long deadlineElapsedNanos, MainActivity activity, int height) {
        this.revision = revision;
        this.deadlineElapsedNanos = deadlineElapsedNanos;
        this.activity = activity;
        this.height = height;
    }

    @Override
    public void run() {
        activity.onRotationDeadline(revision, deadlineElapsedNanos, height);
    }
}
