/*
 * Wraps a GestureCallback container as a CanvasSurface named frontBuffered. The container's first
 * SurfaceView child supplies the holder, and the holder callbacks keep the surfaceReady flag
 * current for isAvailable. release unregisters the callback; detach does nothing.
 */
package app.canvas;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import glrender.GestureCallback;

public final class SurfaceViewPreview implements CanvasSurface, SurfaceHolder.Callback {
    public final SurfaceHolder holder;
    public final GestureCallback container;
    /**
     * Written from holder callbacks and read by isAvailable; volatile makes each write visible to
     * other threads.
     */
    public volatile boolean surfaceReady;

    public SurfaceViewPreview(GestureCallback target) {
        this.container = target;
        // Only the first SurfaceView child is used; when there is none, holder stays null and no
        // callback is registered.
        SurfaceHolder firstMatch = null;
        int length = target.getChildCount();
        for (int index = 0; index < length; ++index) {
            View child = target.getChildAt(index);
            if (child instanceof SurfaceView) {
                firstMatch = ((SurfaceView) child).getHolder();
                break;
            }
        }
        this.holder = firstMatch;
        if (firstMatch != null) {
            Surface surface = firstMatch.getSurface();
            // Readiness starts from the surface as it is now, because callbacks added later do not
            // replay events that already happened.
            boolean valid = surface != null && surface.isValid();
            this.surfaceReady = valid;
            firstMatch.addCallback(this);
        }
    }

    @Override
    public View getView() {
        return this.container;
    }

    @Override
    public void clear() {
        this.container.clear();
    }

    @Override
    public String getName() {
        return "frontBuffered";
    }

    @Override
    public boolean isAvailable() {
        SurfaceHolder surfaceHolder = this.holder;
        // With no SurfaceView the preview always reports available; with one, only while its
        // surface is ready.
        if (surfaceHolder != null && !this.surfaceReady) {
            return false;
        }
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
        // Readiness becomes true on surfaceChanged, not on surfaceCreated, which does nothing.
        this.surfaceReady = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        this.surfaceReady = false;
    }

    @Override
    public void invalidate() {
        this.container.invalidateFrame();
    }

    @Override
    public void detach() {
    }

    @Override
    public void release() {
        SurfaceHolder holder = this.holder;
        if (holder != null) {
            holder.removeCallback(this);
        }
    }
}
