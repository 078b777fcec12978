/*
 * Runs one deferred step picked by kind: kind 0 stops an AsrEngine capture, kind 1 hands flag to a
 * reply object, kind 2 pushes flag to a player and sends an event only on change, and every other
 * kind releases the activity's canvas underlay.
 */
package app.asr;

import app.canvas.CanvasUnderlay;
import app.log.AppLogger;

import com.obnevio.gaganote.MainActivity;

import java.util.Collections;

import m0.v_2;

import q0.c0_2;
import q0.z_2;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    /**
     * Fixes kind at 3, which run handles in its default branch as the underlay release for this
     * activity.
     */
    public DeferredAction(boolean flag, MainActivity target) {
        this.kind = 3;
        this.flag = flag;
        this.target = target;
    }

    public DeferredAction(Object target, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                final AsrEngine engine = (AsrEngine) target;
                // Passes true as the first argument, where ErrorReply passes false; flag goes in
                // as the second.
                engine.stopCapture(true, flag);
                return;
            }
            case 1: {
                io.flutter.plugin.common.a reply = (io.flutter.plugin.common.a) target;
                reply.a(flag);
                return;
            }
            case 2: {
                z_2 componentListener = (z_2) ((io.sentry.internal.debugmeta.b_2) target).c;
                int ignored = v_2.a_3;
                c0_2 player = componentListener.a;
                // Writes and sends only when the value changes, so two runs with the same flag
                // send one event.
                if (player.T != flag) {
                    player.T = flag;
                    player.l.sendEvent(23, new q0.q_2(2, flag));
                }
                return;
            }
            default: {
                MainActivity activity = (MainActivity) target;
                // The native engine now shows a real frame, so the canvas underlay can be released.
                AppLogger.log("info", "canvasUnderlay: rust freeze frame release",
                    "CrashTrace",
                    Collections.singletonMap("contentReady", Boolean.valueOf(flag)));
                CanvasUnderlay underlay = activity.underlayHost;
                // With no underlay host the release is skipped and only the log line is written.
                if (underlay != null) {
                    underlay.overlayController.setVisible(false);
                    underlay.releasePresentedFrame();
                    underlay.placeholderPending = true;
                    underlay.onPresentationSettled();
                    // Retired streams are released here only when no presenter is set.
                    if (underlay.presenter == null) {
                        underlay.releaseRetiredStreams();
                    }
                }
                return;
            }
        }
    }
}
