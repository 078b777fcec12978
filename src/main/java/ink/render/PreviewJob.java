/*
 * Immutable description of one preview render request for a stroke. It holds the stroke's ids,
 * generation and revision, display transform, predicted points and times, and whether the request
 * is final. equals, hashCode and toString treat the two arrays by content through Arrays, so jobs
 * with equal point data match even when the arrays are different objects. The arrays are stored as
 * passed, so a caller that changes them later changes this job's equality and hash.
 */
package ink.render;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewJob {
    public final long generation;
    public final StrokeTokenAddress token;
    public final long androidStrokeId;
    public final long revision;
    public final NativeMeshDisplayTransform displayTransform;
    /**
     * May be null, as may predictedTimestamps; the Arrays helpers accept null.
     */
    public final float[] predictedCoords;
    public final long[] predictedTimestamps;
    public final boolean isFinal;

    public PreviewJob(long androidStrokeId, StrokeTokenAddress token, long generation, long revision, NativeMeshDisplayTransform displayTransform, float[] predictedCoords, long[] predictedTimestamps, boolean isFinal) {
        // A null token or displayTransform throws NullPointerException here, before any field is
        // set; the arrays are not checked.
        token.getClass();
        displayTransform.getClass();
        this.androidStrokeId = androidStrokeId;
        this.token = token;
        this.generation = generation;
        this.revision = revision;
        this.displayTransform = displayTransform;
        this.predictedCoords = predictedCoords;
        this.predictedTimestamps = predictedTimestamps;
        this.isFinal = isFinal;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof PreviewJob)) {
                return false;
            } else {
                PreviewJob previewJob = (PreviewJob) obj;
                if (this.androidStrokeId != previewJob.androidStrokeId) {
                    return false;
                } else if (!Intrinsics.areEqual(this.token, previewJob.token)) {
                    return false;
                } else if (this.generation != previewJob.generation) {
                    return false;
                } else if (this.revision != previewJob.revision) {
                    return false;
                } else if (!Intrinsics.areEqual(this.displayTransform, previewJob.displayTransform)) {
                    return false;
                } else if (!Arrays.equals(this.predictedCoords, previewJob.predictedCoords)) {
                    return false;
                } else if (Arrays.equals(this.predictedTimestamps, previewJob.predictedTimestamps)) {
                    return this.isFinal == previewJob.isFinal;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = Long.hashCode(this.androidStrokeId) * 31;
        // Each field in turn is added after multiplying by 31. Arrays are hashed by content, so
        // the result agrees with equals.
        return ((((((i + token.hashCode()) * 31 + Long.hashCode(generation)) * 31 + Long.hashCode(revision)) * 31 + displayTransform.hashCode()) * 31 + Arrays.hashCode(predictedCoords)) * 31 + Arrays.hashCode(predictedTimestamps)) * 31 + Boolean.hashCode(isFinal);
    }

    @Override
    public final String toString() {
        // Arrays are rendered by content, such as [1.0, 2.0], and a null array as null.
        String toString = Arrays.toString(predictedCoords);
        String toString2 = Arrays.toString(this.predictedTimestamps);
        StringBuilder sb = new StringBuilder("PreviewJob(androidStrokeId=");
        sb.append(this.androidStrokeId);
        sb.append(", token=");
        sb.append(this.token);
        sb.append(", generation=");
        sb.append(this.generation);
        sb.append(", revision=");
        sb.append(this.revision);
        sb.append(", displayTransform=");
        sb.append(this.displayTransform);
        sb.append(", predictedCoords=");
        sb.append(toString);
        sb.append(", predictedTimestamps=");
        sb.append(toString2);
        sb.append(", isFinal=");
        sb.append(this.isFinal);
        sb.append(")");
        return sb.toString();
    }
}
