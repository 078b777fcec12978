/*
 * Pre-draw listener with two roles, chosen by kind. Kind 0 removes itself from the underlay's
 * surface view and commits pending facts with the surface size, always letting the draw proceed.
 * Other kinds consult the activity's RotationGate, armed by LayoutGateListener, to hold draws
 * while a rotation settles. Idle lets drawing proceed and hold cancels the draw. A release disarms
 * the gate, resets its counters, logs how long draws were held and lets the draw proceed.
 */
package app.canvas;

import android.view.View;
import android.view.ViewTreeObserver;

import com.obnevio.gaganote.MainActivity;

import io.flutter.plugin.common.MethodChannel;

import app.log.AppLogger;

public final class PreDrawGateListener implements ViewTreeObserver.OnPreDrawListener {

    public final int kind;
    public final Object target;

    public PreDrawGateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {

        switch (kind) {

            case 0: {

                CanvasUnderlay underlay = (CanvasUnderlay) target;

                View surface = underlay.surfaceView;

                if (surface != null) {

                    underlay.removePreDrawListener(surface);

                    int width = surface.getWidth();
                    int height = surface.getHeight();

                    underlay.commitPendingFacts(new CanvasPixelExtent(width, height));
                }

                return true;
            }

            default: {

                MainActivity host = (MainActivity) target;

                RotationGate gate = host.rotationState;

                long now = System.nanoTime();

                boolean armed = gate.armed;

                RotationGateHold hold = RotationGateHold.INSTANCE;
                RotationGateIdle idle = RotationGateIdle.INSTANCE;

                Object decision;

                if (!armed) {
                    decision = idle;
                } else {

                    long settledAt = gate.settledAtNanos;

                    boolean settled = settledAt != -1L;

                    // Release 4 ms after the size settled and at least one frame was held since
                    if (settled && gate.settledFrames >= 1 && now - settledAt >= 4000000L) {
                        // Because settledFrames only grows on a held draw, at least one draw after
                        // settling is always held first. For example, if the gate was armed at 0
                        // ms and settled at 10 ms, a draw at 12 ms is held (settledFrames becomes
                        // 1). A draw at 16 ms then releases with heldNanos of 16 ms.
                        gate.armed = false;
                        decision = new Release(now - gate.armedAtNanos, "flutterFrame", gate.holds);
                        gate.settledAtNanos = -1L;
                        gate.holds = 0;
                        gate.settledFrames = 0;
                    } else {

                        long armedAt = gate.armedAtNanos;

                        // Never hold frames for longer than 300 ms
                        if (now - armedAt >= 300000000L) {
                            // A timeout release uses the same reset as a normal release, so the
                            // next flip starts from clean counters.
                            gate.armed = false;
                            decision = new Release(now - armedAt, "timeout", gate.holds);
                            gate.settledAtNanos = -1L;
                            gate.holds = 0;
                            gate.settledFrames = 0;
                        } else {
                            // holds counts every suppressed draw, while settledFrames counts only
                            // those after the size settled.
                            gate.holds++;
                            if (settled) {
                                gate.settledFrames++;
                            }
                            decision = hold;
                        }
                    }
                }

                boolean proceed = true;

                // Idle leaves proceed true, and hold falls through to false; returning false from
                // onPreDraw cancels this draw pass.
                if (!decision.equals(idle)) {

                    if (!decision.equals(hold)) {

                        if (decision instanceof Release) {

                            MethodChannel channel = AppLogger.channel;

                            Release release = (Release) decision;

                            // heldNanos is converted to milliseconds for the log, so 16000000 ns
                            // becomes 16.0.
                            AppLogger.info("flutterRotationGate: released",
                                    kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{
                                            new kotlin.Pair("reason", release.reason),
                                            new kotlin.Pair("heldMs", Double.valueOf(release.heldNanos / 1_000_000.0)),
                                            new kotlin.Pair("holds", Integer.valueOf(release.holds)),
                                    }), 4);

                            return proceed;
                        }

                        androidx.lifecycle.s_2.k();
                    }

                    proceed = false;
                }

                return proceed;
            }

        }

    }

}
