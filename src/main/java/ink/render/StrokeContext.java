/*
 * Holds the render state of one stroke. Its fixed identity and style are the stroke id,
 * generation, requested backend, colour and a scale-plus-translation matrix. Its mutable progress
 * includes phase, active backend, handoff epoch, latest mesh frame, vertex and index counts,
 * fallback reason and pending final resolution. A new context always starts ACTIVE on the CANVAS
 * backend, whatever backend was requested, and equals, hashCode and toString cover every field,
 * the mutable ones included.
 */
package ink.render;

import app.crash.HashMix;
import app.webbridge.WebBridgeHandler;
import kotlin.jvm.internal.Intrinsics;

public final class StrokeContext {
    public StrokeContext(long strokeId, long generation, RenderTarget target, int color, float matrixScale, float matrixTx, float matrixTy, StrokeCounters predictedPoint) {
        this.strokeId = strokeId;
        this.generation = generation;
        this.requestedBackend = target;
        this.argb = color;
        this.matrixScale = matrixScale;
        this.matrixTx = matrixTx;
        this.matrixTy = matrixTy;
        this.prediction = predictedPoint;
        this.phase = RequestState.ACTIVE;
        // activeBackend begins as CANVAS even when requestedBackend differs; because they are
        // separate fields, the requested target is kept when the active one changes.
        this.activeBackend = RenderTarget.CANVAS;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof StrokeContext) {
                StrokeContext strokeContext = (StrokeContext) other;
                // Compares all fixed fields first and then every mutable one, so two contexts for
                // the same stroke and generation become unequal once their progress diverges;
                // floats go through Float.compare and nullable objects through
                // Intrinsics.areEqual.
                if (this.strokeId == strokeContext.strokeId && this.generation == strokeContext.generation && this.requestedBackend == strokeContext.requestedBackend && this.argb == strokeContext.argb && Float.compare(this.matrixScale, strokeContext.matrixScale) == 0
                        && Float.compare(this.matrixTx, strokeContext.matrixTx) == 0 && Float.compare(this.matrixTy, strokeContext.matrixTy) == 0 && Intrinsics.areEqual(this.prediction, strokeContext.prediction)
                        && this.phase == strokeContext.phase && this.begun == strokeContext.begun && this.activeBackend == strokeContext.activeBackend && this.handoffEpoch == strokeContext.handoffEpoch && Intrinsics.areEqual(this.latestFrame, strokeContext.latestFrame) && this.provisionalRetained == strokeContext.provisionalRetained
                        && this.summaryStarted == strokeContext.summaryStarted && this.maxVertexCount == strokeContext.maxVertexCount && this.maxIndexCount == strokeContext.maxIndexCount && Intrinsics.areEqual(this.fallbackReason, strokeContext.fallbackReason) && this.emptyStrokePayloadCount == strokeContext.emptyStrokePayloadCount && this.lastDisplayedRevision == strokeContext.lastDisplayedRevision
                        && Intrinsics.areEqual(this.pendingFinalResolution, strokeContext.pendingFinalResolution) && Intrinsics.areEqual(this.pendingFinalRevision, strokeContext.pendingFinalRevision) && Intrinsics.areEqual(this.lastRenderFailDetail, strokeContext.lastRenderFailDetail)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds fields in the same order that equals checks them; nullable fields add 0 when null,
        // so a context with an unset latestFrame or fallbackReason can still be hashed.
        int result = Long.hashCode(this.strokeId) * 31;
        result = HashMix.mix(this.generation, result, 31);
        result = (this.requestedBackend.hashCode() + result) * 31;
        result = android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(android.support.v4.media.session.a.j(this.argb,
                result, 31), 31, this.matrixScale), 31, this.matrixTx), 31, this.matrixTy);
        // requestedBackend, prediction, phase and activeBackend are hashed without a null check,
        // so hashCode throws NullPointerException if any of them is null.
        result = (this.prediction.hashCode() + result) * 31;
        result = android.support.v4.media.session.a.k((this.phase.hashCode() + result) * 31, 31, this.begun);
        result = (this.activeBackend.hashCode() + result) * 31;
        result = HashMix.mix(this.handoffEpoch, result, 31);
        NativeMeshFrame latestFrame = this.latestFrame;
        result = android.support.v4.media.session.a.k(android.support.v4.media.session.a.k((result
                + (latestFrame == null ? 0 : latestFrame.hashCode())) * 31, 31, this.provisionalRetained), 31, this.summaryStarted);
        result = android.support.v4.media.session.a.j(this.maxVertexCount, result, 31);
        result = android.support.v4.media.session.a.j(this.maxIndexCount, result, 31);
        String fallbackReason = this.fallbackReason;
        result = (result + (fallbackReason == null ? 0 : fallbackReason.hashCode())) * 31;
        result = HashMix.mix(this.emptyStrokePayloadCount, result, 31);
        result = HashMix.mix(this.lastDisplayedRevision, result, 31);
        WebBridgeHandler pendingFinalResolution = this.pendingFinalResolution;
        result = (result + (pendingFinalResolution == null ? 0 : pendingFinalResolution.hashCode())) * 31;
        Long pendingFinalRevision = this.pendingFinalRevision;
        result = (result + (pendingFinalRevision == null ? 0 : pendingFinalRevision.hashCode())) * 31;
        String lastRenderFailDetail = this.lastRenderFailDetail;
        return result + (lastRenderFailDetail == null ? 0 : lastRenderFailDetail.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("StrokeContext(strokeId=");
        sb.append(this.strokeId);
        sb.append(", generation=");
        sb.append(this.generation);
        sb.append(", requestedBackend=");
        sb.append(this.requestedBackend);
        sb.append(", argb=");
        sb.append(this.argb);
        sb.append(", matrixScale=");
        sb.append(this.matrixScale);
        sb.append(", matrixTx=");
        sb.append(this.matrixTx);
        sb.append(", matrixTy=");
        sb.append(this.matrixTy);
        sb.append(", prediction=");
        sb.append(this.prediction);
        sb.append(", phase=");
        sb.append(this.phase);
        sb.append(", begun=");
        sb.append(this.begun);
        sb.append(", activeBackend=");
        sb.append(this.activeBackend);
        sb.append(", handoffEpoch=");
        sb.append(this.handoffEpoch);
        sb.append(", latestFrame=");
        sb.append(this.latestFrame);
        sb.append(", provisionalRetained=");
        sb.append(this.provisionalRetained);
        sb.append(", summaryStarted=");
        sb.append(this.summaryStarted);
        sb.append(", maxVertexCount=");
        sb.append(this.maxVertexCount);
        sb.append(", maxIndexCount=");
        sb.append(this.maxIndexCount);
        sb.append(", fallbackReason=");
        sb.append(this.fallbackReason);
        sb.append(", emptyStrokePayloadCount=");
        sb.append(this.emptyStrokePayloadCount);
        sb.append(", lastDisplayedRevision=");
        sb.append(this.lastDisplayedRevision);
        sb.append(", pendingFinalResolution=");
        sb.append(this.pendingFinalResolution);
        sb.append(", pendingFinalRevision=");
        sb.append(this.pendingFinalRevision);
        sb.append(", lastRenderFailDetail=");
        sb.append(this.lastRenderFailDetail);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Set once in the constructor; together these identify the stroke and its drawing parameters.
     */
    public final long strokeId;
    public final long generation;
    public final RenderTarget requestedBackend;
    public final int argb;
    public final float matrixScale;
    public final float matrixTx;
    public final float matrixTy;
    public final StrokeCounters prediction;
    /**
     * Mutable; because equals and hashCode read it, changing it while the context is a key in a
     * hash-based collection leaves that entry hard to find.
     */
    public RequestState phase;
    public boolean begun;
    public RenderTarget activeBackend;
    /**
     * Defaults to 0 until assigned.
     */
    public long handoffEpoch;
    public NativeMeshFrame latestFrame;
    public boolean provisionalRetained;
    public boolean summaryStarted;
    /**
     * Both counts default to 0, and nothing in this class updates them.
     */
    public int maxVertexCount;
    public int maxIndexCount;
    public String fallbackReason;
    public long emptyStrokePayloadCount;
    /**
     * Defaults to 0, while pendingFinalRevision below defaults to null.
     */
    public long lastDisplayedRevision;
    /**
     * Nullable; when null it adds 0 to the hash and prints as null.
     */
    public WebBridgeHandler pendingFinalResolution;
    public Long pendingFinalRevision;
    public String lastRenderFailDetail;
}
