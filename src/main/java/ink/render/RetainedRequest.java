/*
 * TimeSource whose nanoTime returns the lifecycle generation it was built with, paired with a
 * request id and a drawSucceeded flag that starts false and can be set later while the two longs
 * stay fixed.
 */
package ink.render;

import app.crash.HashMix;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import text.StringBuilders;

public final class RetainedRequest implements TimeSource {
    public final AtomicBoolean drawSucceeded;
    public final long lifecycleGeneration;
    public final long requestId;

    /**
     * Returns the stored generation rather than reading any clock.
     */
    @Override
    public final long nanoTime() {
        return this.lifecycleGeneration;
    }

    public RetainedRequest(long j, long j2) {
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        this.requestId = j;
        this.lifecycleGeneration = j2;
        this.drawSucceeded = atomicBoolean;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RetainedRequest)) {
            return false;
        }
        RetainedRequest retainedRequest = (RetainedRequest) obj;
        if (this.requestId != retainedRequest.requestId) {
            return false;
        }
        if (this.lifecycleGeneration != retainedRequest.lifecycleGeneration) {
            return false;
        }
        // AtomicBoolean keeps Object's equals, and every constructor call makes a new one, so two
        // separate requests are never equal even with the same id, generation and flag value.
        return Intrinsics.areEqual(this.drawSucceeded, retainedRequest.drawSucceeded);
    }

    @Override
    public final int hashCode() {
        // The flag's hash is likewise identity-based, which keeps hashCode consistent with equals.
        return this.drawSucceeded.hashCode() + HashMix.mix(this.lifecycleGeneration, Long.hashCode(this.requestId) * 31, 31);
    }

    @Override
    public final String toString() {
        return StringBuilders.startLongFields(this.requestId, "Retained(requestId=", ", lifecycleGeneration=").append(this.lifecycleGeneration).append(", drawSucceeded=").append(this.drawSucceeded).append(")").toString();
    }
}
