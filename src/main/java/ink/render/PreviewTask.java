/*
 * Runnable carrying one preview job for a stroke session manager, acting by kind. Kind 0 builds
 * the preview through the native bridge and posts the resulting bytes, or null on any failure,
 * back through the manager's idle scheduler; every other kind settles the job's prediction as a
 * fallback.
 */
package ink.render;

import app.asr.TaskRunner;
import com.obnevio.gaganote.nativemesh.NativeInkBridge;

public final class PreviewTask implements Runnable {
    public final int kind;
    public final StrokeSessionManager owner;
    public final PreviewJob request;

    public PreviewTask(StrokeSessionManager owner, PreviewJob request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.request = request;
    }

    public void run() {
        switch (kind) {
            case 0: {
                Object currentResult;
                PreviewJob job = request;
                try {
                    StrokeTokenAddress token = job.token;
                    // Passes the token's id, session epoch and generation along with the job's
                    // revision, predicted samples and final flag.
                    currentResult = NativeInkBridge.instance.nBuildPreviewWithToken(token.tokenId, token.documentSessionEpoch, token.generation,
                        job.revision, job.predictedCoords, job.predictedTimestamps, job.isFinal);
                } catch (Throwable throwable) {
                    currentResult = new kotlin.Result.Failure(throwable);
                }
                // Any throwable from the native call becomes a null result rather than escaping
                // run.
                final byte[] result = currentResult instanceof kotlin.Result.Failure ? null : (byte[]) currentResult;
                StrokeSessionManager mgr = owner;
                mgr.idleScheduler.post(new TaskRunner(mgr, job, result, 5));
                return;
            }
            case 1: {
                owner.settlePrediction(request, PresentOutcome.FALLBACK);
                return;
            }
            default: {
                owner.settlePrediction(request, PresentOutcome.FALLBACK);
                return;
            }
        }
    }
}
