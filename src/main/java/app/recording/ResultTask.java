package app.recording;

import app.canvas.CanvasTransactionTask;
import app.canvas.ManagedCanvas;

/** Hands a long value on: [mode] 0 to a Flutter result, otherwise to a canvas
 * transaction posted on the canvas worker. */
public final class ResultTask implements Runnable {
    public final int mode;
    public final Object target;
    public final long value;

    public ResultTask(Object target, long value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        // The target must be the Flutter result type in mode 0 and a ManagedCanvas otherwise, or
        // the cast throws.
        switch (mode) {
            case 0: ((io.flutter.plugin.common.a) target).a(value); break;
            default: {
    final ManagedCanvas canvas = (ManagedCanvas) target;
    // Posts the canvas work to the canvas worker thread.
    canvas.workerHandler.post(new CanvasTransactionTask(canvas, value, false));
    break;
}
        }
    }
}
