/*
 * Shows or hides a solid-colour cover view over the underlay's surface view, and runs as a
 * Runnable. Showing stores the owner token in the activity's lastStylusEventTime. It then creates
 * the cover once, keeps it on CanvasUnderlay.overlayView, places it directly above the surface in
 * the content view and paints it. Hiding acts only while the same token is still stored; it clears
 * the token to 0 and sets the cover GONE without detaching it. Both branches end with a debug log,
 * except a hide that is refused for a different owner.
 */
package app.canvas;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.obnevio.gaganote.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import app.log.AppLogger;

public final class CanvasUnderlayUpdater implements Runnable {

    public final boolean visible;
    public final MainActivity activity;
    public final long owner;
    public final int color;

    public CanvasUnderlayUpdater(boolean visible, MainActivity activity, long owner, int color) {
        this.visible = visible;
        this.activity = activity;
        this.owner = owner;
        this.color = color;
    }

    @Override
    public final void run() {

        boolean visible = this.visible;
        MainActivity activity = this.activity;
        long owner = this.owner;
        int color = this.color;

        if (visible) {

            // The token is stored before any null checks, so a later hide with this token succeeds
            // even if no cover was drawn.
            activity.lastStylusEventTime = owner;

            CanvasUnderlay host = activity.underlayHost;

            if (host != null) {

                Activity hostActivity = host.activity;

                if (!host.disposed) {

                    SurfaceView surface = host.surfaceView;

                    if (surface != null) {

                        ViewGroup content = (ViewGroup) hostActivity.findViewById(android.R.id.content);

                        // A window with no content view has no view tree to draw the cover into
                        if (content != null) {

                            View placeholder = host.overlayView;

                            // The cover is created lazily and kept on the host, so repeated shows
                            // reuse one view. It is made non-clickable and non-focusable so it
                            // does not consume taps or take focus.
                            if (placeholder == null) {
                                placeholder = new View(hostActivity);
                                placeholder.setClickable(false);
                                placeholder.setFocusable(false);
                                host.overlayView = placeholder;
                            }

                            // Target slot is one past the surface view's index; with the surface
                            // at child 2, the cover belongs at child 3.
                            int surfaceIndex = content.indexOfChild(surface) + 1;

                            ViewParent p = placeholder.getParent();

                            ViewGroup parent;
                            if (p instanceof ViewGroup) {
                                parent = (ViewGroup) p;
                            } else {
                                parent = null;
                            }

                            // The cover sits directly above the surface view
                            boolean inPlace = parent == content
                                    && content.indexOfChild(placeholder) == surfaceIndex;

                            if (!inPlace) {

                                ViewParent p2 = placeholder.getParent();

                                ViewGroup parent2;
                                if (p2 instanceof ViewGroup) {
                                    parent2 = (ViewGroup) p2;
                                } else {
                                    parent2 = null;
                                }

                                // The cover is detached from any current parent first, because
                                // addView rejects a child that already has a parent.
                                if (parent2 != null) {
                                    parent2.removeView(placeholder);
                                }

                                // The surface index is read again after removal. If the cover sat
                                // earlier in content, removing it shifts the surface down one
                                // slot, so the earlier surfaceIndex would be off by one.
                                // MATCH_PARENT on both axes makes the cover fill content.
                                content.addView(placeholder, content.indexOfChild(surface) + 1,
                                        new FrameLayout.LayoutParams(-1, -1));
                            }

                            // Colour and visibility are reapplied on every show, even when the
                            // cover was already in place, so a new colour takes effect
                            // immediately.
                            placeholder.setBackgroundColor(color);
                            placeholder.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        } else {

            // Only the owner that showed the cover may hide it
            if (owner != activity.lastStylusEventTime) {
                // Returning here also skips the debug log below.
                return;
            }

            // Clearing the token makes a second hide with the same owner a no-op, unless that
            // owner is itself 0.
            activity.lastStylusEventTime = 0;

            CanvasUnderlay host = activity.underlayHost;

            if (host != null) {

                View placeholder = host.overlayView;

                if (placeholder != null) {
                    // Hiding only sets GONE; the cover stays attached to content for the next
                    // show.
                    placeholder.setVisibility(View.GONE);
                }
            }
        }

        MethodChannel channel = AppLogger.channel;

        AppLogger.log("debug", "canvasUnderlay: rust gap cover", "HomePage",
                kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{
                        new kotlin.Pair("visible", Boolean.valueOf(visible)),
                        new kotlin.Pair("owner", Long.valueOf(owner)),
                }));
    }
}
