/*
 * Runnable that adds or removes the ink gesture overlay on the owner renderer. Mode 0 creates a
 * transparent, non-clickable, full-size GestureCallback view, registers a draw task on it, adds it
 * to the activity and records it on the owner. Any other mode detaches that view and clears the
 * owner's state. Because it changes views, it has to run on the UI thread.
 */
package app.canvas;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.log.AppLogger;
import com.obnevio.gaganote.MainActivity;
import glrender.GestureCallback;

public final class InkViewRunnable implements Runnable {
    public final int mode;
    public final InkRenderer owner;

    public InkViewRunnable(InkRenderer owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                MainActivity activity = owner.activity;
                // Skips when the owner is already marked attached and still holds a listener.
                if (!owner.attached || owner.listener == null) {
                    GestureCallback view = new GestureCallback(activity);
                    view.setWillNotDraw(false);
                    view.setBackgroundColor(0);
                    view.setClickable(false);
                    view.setFocusable(false);
                    // -1 is MATCH_PARENT, so the overlay covers the whole content area in both
                    // directions.
                    view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                    view.setRenderCallback(new CanvasDrawTask(3, owner));
                    activity.addContentView(view, view.getLayoutParams());
                    owner.listener = view;
                    owner.attached = true;
                    AppLogger.info("realPointInk: attached", d9.s_2.a, 4);
                }
                return;
            }
            default: {
                View view = owner.listener;
                if (view != null) {
                    ViewParent parent = view.getParent();
                    // A view whose parent is not a ViewGroup is left in place, but the owner's
                    // state is still cleared.
                    ViewGroup group = parent instanceof ViewGroup viewGroup ? viewGroup : null;
                    if (group != null) {
                        group.removeView(view);
                    }
                    owner.listener = null;
                    owner.attached = false;
                }
                return;
            }
        }
    }
}
