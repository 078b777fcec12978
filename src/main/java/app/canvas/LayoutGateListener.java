/*
 * One layout-change listener class serving two roles, chosen by kind. Kind 0 keeps a
 * CanvasUnderlay positioned against its ViewGroup and commits any pending request with the surface
 * view's current size. Any other kind drives the activity's RotationGate: an orientation flip arms
 * it and records when the new size matches the expected size, and later layouts while armed
 * refresh that settled state. PreDrawGateListener reads the same gate to decide whether to hold
 * draws.
 */
package app.canvas;

import android.view.View;
import android.view.ViewGroup;

import com.obnevio.gaganote.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import app.log.AppLogger;

public final class LayoutGateListener implements View.OnLayoutChangeListener {

    public final int kind;
    public final Object target;

    public LayoutGateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        switch (kind) {

            case 0: {

                CanvasUnderlay underlay = (CanvasUnderlay) target;

                view.getClass();

                underlay.updatePosition((ViewGroup) view);

                // Facts are committed only when a request is pending; a missing surface view
                // reports a 0x0 extent.
                if (underlay.epochState.pendingRequest != null) {

                    View surface = underlay.surfaceView;

                    int width = surface != null ? surface.getWidth() : 0;

                    View surface2 = underlay.surfaceView;

                    int height = surface2 != null ? surface2.getHeight() : 0;

                    underlay.commitPendingFacts(new CanvasPixelExtent(width, height));
                }

                return;
            }

            default: {

                MainActivity host = (MainActivity) target;

                RotationGate gate = host.rotationState;

                int oldWidth = oldRight - oldLeft;

                int oldHeight = oldBottom - oldTop;

                int newWidth = right - left;

                int newHeight = bottom - top;

                long now = System.nanoTime();

                // Any zero or negative dimension, such as a first layout with an empty old box,
                // skips the gate entirely.
                if (oldWidth > 0 && oldHeight > 0 && newWidth > 0 && newHeight > 0) {

                    // A switch between portrait and landscape arms the gate; other layouts while armed only update the size
                    if ((oldWidth > oldHeight) != (newWidth > newHeight)) {

                        // Width greater than height counts as landscape, so a square box counts as
                        // portrait. A change from 1080x2400 to 2400x1080 flips orientation and
                        // re-arms the gate, resetting holds and settled frames.
                        gate.armed = true;
                        gate.armedAtNanos = now;
                        gate.holds = 0;
                        gate.width = newWidth;
                        gate.height = newHeight;
                        gate.settledFrames = 0;

                        // With an expected size of 2400x1080, a new size of 2399x1080 is settled
                        // at now, while 2396x1080 stores -1, meaning not yet settled.
                        int expectedWidth = gate.expectedWidth;
                        int expectedHeight = gate.expectedHeight;

                        // Settled only when the new size is within a pixel of the expected one
                        gate.settledAtNanos = Math.abs(expectedWidth - newWidth) > 1
                                || Math.abs(expectedHeight - gate.height) > 1 ? -1L : now;

                        MethodChannel channel = AppLogger.channel;

                        AppLogger.info("flutterRotationGate: armed",
                                kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{
                                        new kotlin.Pair("width", Integer.valueOf(newWidth)),
                                        new kotlin.Pair("height", Integer.valueOf(newHeight)),
                                }), 4);

                    } else if (gate.armed) {

                        // While armed, same-orientation resizes keep the original armedAtNanos, so
                        // the 300 ms timeout still counts from the flip, but settling starts over.
                        gate.width = newWidth;
                        gate.height = newHeight;
                        gate.settledFrames = 0;

                        int expectedWidth = gate.expectedWidth;
                        int expectedHeight = gate.expectedHeight;

                        gate.settledAtNanos = Math.abs(expectedWidth - newWidth) > 1
                                || Math.abs(expectedHeight - gate.height) > 1 ? -1L : now;
                    }
                }

                return;
            }
        }
    }
}
