/*
 * Names the stage where a failure happened. equals and hashCode use only the stage string, so two
 * failures for the same stage are equal and hash alike.
 */
package ink.render;

/** A failure at a named stage. */
public final class StageFailure {
    public final String stage;

    public StageFailure(String stage) {
        this.stage = stage;
    }

    @Override public boolean equals(Object other) {
        return this == other || (other instanceof StageFailure && stage.equals(((StageFailure) other).stage));
    }

    @Override public int hashCode() {
        return stage.hashCode();
    }

    @Override public String toString() {
        return android.support.v4.media.session.a.n("Failed(stage=", stage, ")");
    }
}
