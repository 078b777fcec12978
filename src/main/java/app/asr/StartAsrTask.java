package app.asr;

import collections.MapUtils;

import core.Pair2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * startAsr 失败或取消时停止采集并回复结果的任务
 */
public final class StartAsrTask implements Runnable {
    public final AsrEngine controller;
    public final boolean forceRestart;
    public final boolean isError;
    public final String errorMessage;
    public final AtomicBoolean startedFlag;
    public final io.flutter.plugin.common.a result;

    public StartAsrTask(AsrEngine controller,
                boolean forceRestart,
                boolean isError,
                String errorMessage,
                AtomicBoolean startedFlag,
                io.flutter.plugin.common.a result) {
        this.controller = controller;
        this.forceRestart = forceRestart;
        this.isError = isError;
        this.errorMessage = errorMessage;
        this.startedFlag = startedFlag;
        this.result = result;
    }

    @Override
    public final void run() {
        // A plain cancel never forces a restart, even when forceRestart is set. Only the error
        // path can force one.
        boolean shouldForceRestart = forceRestart && isError;
        // Capture is stopped before any reply goes out, so the caller only learns of the failure
        // once capture has stopped.
        controller.stopCapture(shouldForceRestart, isError);

        if (isError) {
            // Both branches reply through the same startedFlag, and the caller always receives
            // success false.
            AsrEngine.replyOnce(startedFlag, controller, result, MapUtils.mapOf(
                new Pair2("success", false),
                new Pair2("error", errorMessage)
            ));
            // Only errors also emit an event. A cancel produces the reply alone.
            controller.emitEvent(MapUtils.mapOf(
                new Pair2("kind", "error"),
                new Pair2("errorMessage", errorMessage)
            ));
        } else {
            AsrEngine.replyOnce(startedFlag, controller, result, MapUtils.mapOf(
                new Pair2("success", false),
                new Pair2("error", "startAsr canceled")
            ));
        }
    }
}
