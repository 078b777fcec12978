package app.canvas;

import io.flutter.plugin.common.MethodChannel;

import java.io.Serializable;

import kotlin.Result;

/**
 * Answers a memory-statistics call on the UI thread: the collected map as success, or, when the
 * value is a failure, an error carrying its message. Kind 0 is the GPU-memory call, any other kind
 * the memory-statistics call.
 */
public final class MainThreadReply implements Runnable {
    public final Serializable value;
    public final MethodChannel.Result result;
    public final int kind;

    public MainThreadReply(Serializable value, MethodChannel.Result result, int kind) {
        this.value = value;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (value instanceof Result.Failure) {
            Throwable error = ((Result.Failure) value).exception;
            String code = kind == 0 ? "GPU_MEMORY_INFO_FAILED" : "MEMORY_STATS_FAILED";
            result.error(code, String.valueOf(error.getMessage()), null);
            return;
        }
        result.success(value);
    }
}
