/*
 * Contract for a named canvas surface that is backed by an Android View.
 */
package app.canvas;

import android.view.View;

public interface CanvasSurface {
    String getName();

    View getView();

    boolean isAvailable();

    void invalidate();

    void clear();

    void detach();

    void release();
}
