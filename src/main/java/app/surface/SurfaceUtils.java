/*
 * Static one-line forwards to Android framework calls for the window's rounded corners,
 * media-metrics track change events and SurfaceControl transactions. Each method passes its
 * arguments straight through and returns what the framework call returns. Callers must therefore
 * check that the device's API level has these methods before calling.
 */
package app.surface;

import android.media.metrics.TrackChangeEvent;
import android.view.AttachedSurfaceControl;
import android.view.RoundedCorner;
import android.view.SurfaceControl;
import android.view.WindowInsets;

/**
 * Thin static wrappers around framework APIs that only exist on newer Android releases.
 */
public abstract class SurfaceUtils {

    /**
     * Returns null when the display reports no rounded corner at that position.
     */
    public static RoundedCorner getTopLeftCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static RoundedCorner getBottomLeftCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
    }

    public static RoundedCorner getBottomRightCorner(WindowInsets insets) {
        return insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
    }

    public static TrackChangeEvent.Builder newTrackChangeBuilder(int trackType) {
        return new TrackChangeEvent.Builder(trackType);
    }

    /** Sets the builder's track state to 0 (off). */
    public static void clearTrackState(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }

    public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float videoYuvPixels) {
        builder.setVideoFrameRate(videoYuvPixels);
    }

    /**
     * The transaction is not applied at once; it is applied with the next frame drawn by the view
     * hierarchy behind source.
     */
    public static void applyTransactionOnDraw(AttachedSurfaceControl source, SurfaceControl.Transaction transaction) {
        source.applyTransactionOnDraw(transaction);
    }

    public static void applyFrameRate(SurfaceControl.Transaction txn, SurfaceControl surface, float subjectFlux, int overviewFlux, int subjectFluxSignalStrategy) {
        // The float is passed as the frame rate, and the two ints fill setFrameRate's
        // compatibility and change-strategy positions in that order.
        txn.setFrameRate(surface, subjectFlux, overviewFlux, subjectFluxSignalStrategy);
    }
}
