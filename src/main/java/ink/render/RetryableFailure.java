/*
 * Failure that carries the name of the stage that failed and is equal to, and hashed like, any
 * other RetryableFailure with the same stage text.
 */
package ink.render;

import android.support.v4.media.session.a;

public final class RetryableFailure implements Failure {
    public final String stage;

    public RetryableFailure(String str) {
        stage = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // There is no null check, so a null stage makes equals and hashCode throw
            // NullPointerException.
            return (obj instanceof RetryableFailure) && stage.equals(((RetryableFailure) obj).stage);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return stage.hashCode();
    }

    @Override
    public final String toString() {
        return a.n("RetryableFailure(stage=", stage, ")");
    }
}
