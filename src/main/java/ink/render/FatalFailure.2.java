package ink.render;

/**
 * Value type keyed only by stage. stage must be non-null because equals and hashCode dereference
 * it.
 */
public final class FatalFailure {
    public final String stage;

    public FatalFailure(String stage) {
        this.stage = stage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof FatalFailure)) {
                return false;
            }
            FatalFailure fatalFailure = (FatalFailure) obj;
            if (!this.stage.equals(fatalFailure.stage)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.stage.hashCode();
    }

    @Override
    public final String toString() {
        return android.support.v4.media.session.a.n("FatalFailure(stage=", this.stage, ")");
    }
}
