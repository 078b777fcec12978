package ink.render;

/**
 * Identified only by stage. stage must be non-null because equals and hashCode dereference it.
 */
public final class FatalFailure2 implements ResizeResult {
    public final String stage;

    public FatalFailure2(String stage) {
        this.stage = stage;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FatalFailure2)) {
            return false;
        }
        FatalFailure2 fatalFailure = (FatalFailure2) obj;
        return stage.equals(fatalFailure.stage);
    }

    public int hashCode() {
        return stage.hashCode();
    }

    public String toString() {
        return android.support.v4.media.session.a.n("FatalFailure(stage=", stage, ")");
    }
}
