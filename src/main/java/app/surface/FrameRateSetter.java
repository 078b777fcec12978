package app.surface;

import android.view.SurfaceControl;

import java.util.Objects;

/**
 * Shared entry point for setting the frame rate of a surface within a transaction.
 */
public final class FrameRateSetter {
    /**
     * Stateless shared instance; callers go through it rather than constructing their own.
     */
    public static final FrameRateSetter INSTANCE = new FrameRateSetter();

    public final void setFrameRate(
            SurfaceControl.Transaction transaction,
            SurfaceControl surface,
            float attachSurface,
            int t,
            int mTransactionCommittedListener) {
        // Null transaction or surface fails here with a NullPointerException before any framework
        // call is made.
        Objects.requireNonNull(transaction);
        Objects.requireNonNull(surface);
        SurfaceUtils.applyFrameRate(transaction, surface, attachSurface, t, mTransactionCommittedListener);
    }
}
