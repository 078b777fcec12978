package app.canvas;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import com.obnevio.gaganote.MainActivity;

/**
 * The placeholder shown over the canvas underlay while its surface is replaced, with the worker
 * thread that prepares it and the task that hides it.
 */
public final class DisplayRefreshController {
    public final MainActivity activity;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable hideTask = () -> hidePlaceholder(false);
    public View placeholder;
    public HandlerThread worker;
    public Handler workerHandler;
    /** Set while the surface is gone, so a scheduled hide does not remove the placeholder. */
    public boolean keepPlaceholder;

    public DisplayRefreshController(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the placeholder unless it is being kept; force hides it in any case and ends keeping.
     */
    public void hidePlaceholder(boolean force) {
        mainHandler.removeCallbacks(hideTask);
        if (keepPlaceholder && !force) {
            return;
        }
        keepPlaceholder = false;
        setVisible(false);
    }

    public void setVisible(boolean visible) {
        View view = placeholder;
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
