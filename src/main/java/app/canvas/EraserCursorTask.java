/*
 * Runnable that, in mode 0, creates the eraser cursor surface and adds it to the activity content,
 * and in any other mode detaches and releases it. Creation picks a surface kind from the SDK
 * level, stores the surface with attached set true, and logs the result. If creation fails, a
 * surface that was already built is released and the failure is logged. Removal takes the view out
 * of its parent, releases the surface and clears both fields.
 */
package app.canvas;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.log.AppLogger;
import app.surface.ViewCanvasSurface;

import com.obnevio.gaganote.MainActivity;

import java.util.Collections;
import java.util.Map;

public final class EraserCursorTask implements Runnable {
    public final int mode;
    public final EraserCursor owner;

    public EraserCursorTask(EraserCursor eraserCursor, int i6) {
        this.mode = i6;
        this.owner = eraserCursor;
    }

    @Override
    public final void run() {
        int i6 = this.mode;
        EraserCursor eraserCursor = this.owner;
        switch (i6) {
            case 0:
                // An attached cursor with a surface needs nothing, so repeated mode-0 posts have
                // no effect.
                if (eraserCursor.attached && eraserCursor.surface != null) {
                    return;
                }
                MainActivity mainActivity = eraserCursor.activity;
                CanvasSurface canvasSurfaceCreateSurface = null;
                try {
                    CanvasSurfaceMode canvasSurfaceMode = CanvasSurfaceMode.SURFACE_VIEW;
                    if (Build.VERSION.SDK_INT >= 33) {
                        canvasSurfaceMode = CanvasSurfaceMode.FRONT_BUFFERED;
                    }
                    // The chosen mode's ordinal picks the branch: 0 returns without creating
                    // anything, 1 builds a view-backed ring surface, and 2 asks the cursor to
                    // create its surface.
                    int ordinal = canvasSurfaceMode.ordinal();
                    if (ordinal == 0) {
                        return;
                    }
                    if (ordinal == 1) {
                        EraserRingSurface eraserRingSurface = new EraserRingSurface(mainActivity);
                        // -1 is MATCH_PARENT in both directions, so the ring covers the whole
                        // content area.
                        eraserRingSurface.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                        eraserRingSurface.setDrawCallback(new EraserCursorCallback(1, eraserCursor));
                        canvasSurfaceCreateSurface = new ViewCanvasSurface(eraserRingSurface);
                    } else if (ordinal == 2) {
                        canvasSurfaceCreateSurface = eraserCursor.createSurface();
                    } else {
                        throw new c9.d_2();
                    }
                    mainActivity.addContentView(canvasSurfaceCreateSurface.getView(), canvasSurfaceCreateSurface.getView().getLayoutParams());
                } catch (Throwable th) {
                    // Only a surface that was created but could not be attached needs releasing
                    if (canvasSurfaceCreateSurface != null) {
                        try {
                            canvasSurfaceCreateSurface.release();
                        } catch (Throwable ignored) {
                        }
                    }
                    Map map = Collections.singletonMap("sdkInt", Build.VERSION.SDK_INT);
                    AppLogger.warnDefaults("eraserCursor: surface create failed", map, th, 8);
                    return;
                }
                // State is set only after addContentView succeeds, so a failed attach leaves the
                // cursor unattached.
                eraserCursor.surface = canvasSurfaceCreateSurface;
                eraserCursor.attached = true;
                String name = canvasSurfaceCreateSurface.getName();
                boolean z = canvasSurfaceCreateSurface instanceof SurfaceViewPreview;
                SurfaceViewPreview surfaceViewPreview = z ? (SurfaceViewPreview) canvasSurfaceCreateSurface : null;
                // observesReadiness is true for any surface other than a SurfaceViewPreview, and
                // for a preview only when its holder is set.
                boolean z8 = surfaceViewPreview != null ? surfaceViewPreview.holder != null : true;
                c9.e_2[] fields = new c9.e_2[2];
                fields[0] = new c9.e_2("renderer", name);
                Boolean observesReadiness = z8;
                fields[1] = new c9.e_2("observesReadiness", observesReadiness);
                AppLogger.info("eraserCursor: attached", d9.v_2.m(fields), 4);
                return;
            default:
                CanvasSurface canvasSurface = eraserCursor.surface;
                if (canvasSurface != null) {
                    View view = canvasSurface.getView();
                    ViewParent parent = view.getParent();
                    ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    // A view without a ViewGroup parent is only released, not removed.
                    if (viewGroup != null) {
                        viewGroup.removeView(view);
                    }
                    canvasSurface.release();
                    // Clearing both fields lets a later mode-0 run create a fresh surface.
                    eraserCursor.surface = null;
                    eraserCursor.attached = false;
                    return;
                }
                return;
        }
    }
}
