/*
 * Detaches a surface view from its parent when run; every kind does the same thing.
 */
package ink.render;

import android.view.SurfaceView;
import android.view.ViewGroup;

public final class RemoveViewTask implements Runnable {
    public final SurfaceView view;
    public final int kind;

    public RemoveViewTask(FrontBufferedCompositor owner, SurfaceView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    public void run() {
        switch (kind) {
            case 0:
            default: {
                SurfaceView view = this.view;
                android.view.ViewParent parent = view.getParent();
                ViewGroup vg = null;
                // A missing or non-ViewGroup parent leaves the view alone, so running again after
                // removal does nothing.
                if (parent instanceof ViewGroup) {
                    vg = (ViewGroup) parent;
                }
                if (vg != null) {
                    vg.removeView(view);
                }
                break;
            }
        }
    }
}
