/*
 * Runs when a start attempt fails or is cancelled. It stops capture first and then answers the
 * pending call with success false. The error path also emits an error event carrying the message,
 * while the cancel path replies with a fixed cancel message. startedFlag is passed along to
 * replyOnce with the result.
 */
package app.asr;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Pair;
import kotlin.collections.MapsKt;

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
    public final MethodChannel.Result result;

    public StartAsrTask(AsrEngine controller,
                boolean forceRestart,
                boolean isError,
                String errorMessage,
                AtomicBoolean startedFlag,
                MethodChannel.Result result) {
        this.controller = controller;
        this.forceRestart = forceRestart;
        this.isError = isError;
        this.errorMessage = errorMessage;
        this.startedFlag = startedFlag;
        this.result = result;
    }

    @Override
    public final void run() {
        // A forced restart applies only on error; a cancel always stops without one, even when
        // forceRestart is set.
        boolean shouldForceRestart = forceRestart && isError;
        controller.stopCapture(shouldForceRestart, isError);

        if (isError) {
            AsrEngine.replyOnce(startedFlag, controller, result, MapsKt.mapOf(
                new Pair("success", false),
                new Pair("error", errorMessage)
            ));
            // Only failures are also sent as an error event; cancellations are reported solely
            // through the reply.
            controller.emitEvent(MapsKt.mapOf(
                new Pair("kind", "error"),
                new Pair("errorMessage", errorMessage)
            ));
        } else {
            AsrEngine.replyOnce(startedFlag, controller, result, MapsKt.mapOf(
                new Pair("success", false),
                new Pair("error", "startAsr canceled")
            ));
        }
    }
}
