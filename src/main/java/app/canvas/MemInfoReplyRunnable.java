/*
 * Runnable that forwards a memory-info payload to a Flutter result object, choosing its error code
 * by kind.
 */
package app.canvas;

import java.io.Serializable;
import java.util.Map;

import core.ResultUtils;

// Delivers a memory info result, or its failure, to the waiting reply.
public final class MemInfoReplyRunnable implements Runnable {
    /**
     * Kind 0 reports failures as MEMINFO_FAILED; any other value uses GPU_MEMINFO_FAILED.
     */
    public final int kind;
    public final Serializable payload;
    public final io.flutter.plugin.common.a result;

    public MemInfoReplyRunnable(Serializable payload, io.flutter.plugin.common.a result, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                Serializable payload = this.payload;
                // ResultUtils.exceptionOrNull picks the branch: with no throwable the payload is
                // cast to Map and passed to result.a, so a non-Map payload throws
                // ClassCastException here.
                Throwable exception = ResultUtils.exceptionOrNull(payload);
                io.flutter.plugin.common.a result = this.result;
                if (exception == null) {
                    result.a((Map) payload);
                } else {
                    // On failure result.c receives a null first argument, the error code and the
                    // throwable's message, which may itself be null.
                    result.c((String) null, "MEMINFO_FAILED", exception.getMessage());
                }
                return;
            }
            // Same steps as kind 0; only the error code string differs.
            default: {
                Serializable payload = this.payload;
                Throwable exception = ResultUtils.exceptionOrNull(payload);
                io.flutter.plugin.common.a result = this.result;
                if (exception == null) {
                    result.a((Map) payload);
                } else {
                    result.c((String) null, "GPU_MEMINFO_FAILED", exception.getMessage());
                }
                return;
            }
        }
    }
}
