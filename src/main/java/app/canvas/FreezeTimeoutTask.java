/*
 * Runnable that performs one of two actions on an UnderlayController, chosen by kind: 0 runs
 * update, and any other value hides the freeze frame after a timeout warning.
 */
package app.canvas;

import app.engine.UnderlayController;
import app.log.AppLogger;
import io.flutter.plugin.common.MethodChannel;
import kotlin.collections.MapsKt;

public final class FreezeTimeoutTask implements Runnable {
    public final int kind;
    public final UnderlayController target;

    public FreezeTimeoutTask(UnderlayController target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                UnderlayController stateEngine = this.target;
                stateEngine.update();
                break;
            }
            // Every kind other than 0 takes this branch. The warning is logged before the freeze
            // frame is set invisible.
            default: {
                UnderlayController underlay = this.target;
                MethodChannel channel = AppLogger.channel;
                AppLogger.warnDefaults("canvasUnderlay: freeze frame hidden by timeout", MapsKt.emptyMap(), null, 12);
                underlay.setFreezeFrameVisible(false);
                break;
            }
        }
    }
}
