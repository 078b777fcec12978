/*
 * Names the stage at which a copy failed fatally. Equality and hash use only the stage string, and
 * both dereference it, so it must not be null.
 */
package ink.render;

public final class FatalFailure implements CopyResult {
    public final String stage;

    public FatalFailure(String stage) {
        this.stage = stage;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof FatalFailure)) {
                return false;
            }
            if (!this.stage.equals(((FatalFailure) obj).stage)) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        return this.stage.hashCode();
    }

    public final String toString() {
        return android.support.v4.media.session.a.n("FatalFailure(stage=", this.stage, ")");
    }
}
