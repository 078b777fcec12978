/*
 * Holds the stage at which a resize failed, as a ResizeResult value, so that two failures at the
 * same stage compare equal and hash alike.
 */
package ink.render;

/**
 * Identified only by stage. stage must be non-null because equals and hashCode dereference it.
 */
public final class ResizeFatalFailure implements ResizeResult {
    public final String stage;

    public ResizeFatalFailure(String stage) {
        this.stage = stage;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or any other type is unequal, so the cast below cannot fail.
        if (!(obj instanceof ResizeFatalFailure)) {
            return false;
        }
        ResizeFatalFailure fatalFailure = (ResizeFatalFailure) obj;
        return stage.equals(fatalFailure.stage);
    }

    public int hashCode() {
        return stage.hashCode();
    }

    public String toString() {
        return android.support.v4.media.session.a.n("FatalFailure(stage=", stage, ")");
    }
}
