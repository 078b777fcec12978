package app.canvas;

import com.obnevio.gaganote.nativemesh.NativeInkBridge;

/**
 * Feeds journaled stroke samples to the native ink engine: the mesh-preview path (ingestStroke) or
 * the canvas path (ingestStrokeToCanvas). Both answer the native ingest receipt as long[].
 */
public final class StrokeIngestBridge implements CanvasSink {
    public long[] ingestStroke(long tokenId, long documentSessionEpoch, long generation, long[] seqs,
                               float[] samples, long[] times) {
        return NativeInkBridge.instance.nIngestStrokeWithToken(tokenId, documentSessionEpoch, generation, seqs, samples, times);
    }

    public long[] ingestStrokeToCanvas(long tokenId, long documentSessionEpoch, long generation, long[] seqs,
                                       float[] samples, long[] times) {
        return NativeInkBridge.instance.nIngestStrokeWithTokenToCanvas(tokenId, documentSessionEpoch, generation, seqs,
                samples, times);
    }
}
