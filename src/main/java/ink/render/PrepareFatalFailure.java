/*
 * Render failure recording the name of the prepare stage that failed fatally. stage must not be
 * null, because equals and hashCode dereference it.
 */
package ink.render;

public final class PrepareFatalFailure implements RenderFailure {
    public final String stage;

    public PrepareFatalFailure(String stage) {
        super();
        this.stage = stage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof PrepareFatalFailure && this.stage.equals(((PrepareFatalFailure)other).stage);
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return this.stage.hashCode();
    }

    @Override
    public final String toString() {
        return "FatalFailure(stage=" + this.stage + ')';
    }

}
