/*
 * Runs on a worker thread: it stops capture, then posts a SuccessReply to the main handler so the
 * result is answered on the main thread. Kind 0 stops with false and replies with kind 1; any
 * other kind stops with true and replies with kind 0.
 */
package app.asr;

import io.flutter.plugin.common.MethodChannel;

/**
 * 停止采集并在主线程回复结果的 worker 任务
 */
public final class AsrToggleTask implements Runnable {
    public final int kind;
    public final AsrEngine controller;
    /**
     * Passed unchanged as the second argument of stopCapture in both branches.
     */
    public final boolean continuous;
    public final MethodChannel.Result result;

    public AsrToggleTask(
        AsrEngine controller,
        boolean continuous,
        MethodChannel.Result result,
        int kind
    ) {
        this.kind = kind;
        this.controller = controller;
        this.continuous = continuous;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                controller.stopCapture(false, continuous);
                controller.mainHandler.post(new SuccessReply(result, 1));
                return;
            default:
                controller.stopCapture(true, continuous);
                controller.mainHandler.post(new SuccessReply(result, 0));
                return;
        }
    }
}
