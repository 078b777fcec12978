/*
 * Forwards a failure from RecordingFileTask to result.c as null, an error code and the exception's
 * message, which may be null. Mode 0, used when deleting files throws, sends discard_failed. Any
 * other mode, used when recovery throws, sends recovery_failed.
 */
package app.recording;

/** Reports a failure to a Flutter result: [mode] 0 as "discard_failed",
 * otherwise as "recovery_failed". */
public final class ErrorResultTask implements Runnable {
    public final int mode;
    public final io.flutter.plugin.common.a result;
    public final Throwable error;

    public ErrorResultTask(io.flutter.plugin.common.a result, Throwable error, int mode) {
        this.mode = mode;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
    final String errorMessage = error.getMessage();
    result.c(null, "discard_failed", errorMessage);
    break;
}
            default: {
    final String errorMessage = error.getMessage();
    result.c(null, "recovery_failed", errorMessage);
    break;
}
        }
    }
}
