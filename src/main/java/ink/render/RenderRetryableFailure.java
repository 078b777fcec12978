/*
 * RenderResult holding only a stage string; equality and hashing depend on stage alone.
 */
package ink.render;

public final class RenderRetryableFailure implements RenderResult {
    public final String stage;

    public RenderRetryableFailure(String stage) {
        this.stage = stage;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof RenderRetryableFailure) && this.stage.equals(((RenderRetryableFailure) obj).stage);
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.stage.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return android.support.v4.media.session.a.n("RetryableFailure(stage=", this.stage, ")");
    }
}
