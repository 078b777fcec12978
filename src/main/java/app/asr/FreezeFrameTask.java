package app.asr;

import app.canvas.CanvasUnderlay;

import com.obnevio.gaganote.MainActivity;

/**
 * Runs on the UI thread when native code reports that the retained freeze frame may go: the
 * underlay removes it. released tells whether native code had already released its side.
 */
public final class FreezeFrameTask implements Runnable {
    public final boolean released;
    public final MainActivity activity;

    public FreezeFrameTask(boolean released, MainActivity activity) {
        this.released = released;
        this.activity = activity;
    }

    @Override
    public void run() {
        CanvasUnderlay underlay = activity.underlayHost;
        if (underlay != null) {
            underlay.freezeBackForFlicker(released ? "nativeReleased" : "nativeReleasable");
        }
    }
}
