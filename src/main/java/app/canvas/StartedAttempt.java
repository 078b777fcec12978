/*
 * Value holding one attempt number and equal by that number alone; toString prints it as
 * Started(attempt=n), for example Started(attempt=2).
 */
package app.canvas;

public final class StartedAttempt {
    public final int attempt;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof StartedAttempt) && this.attempt == ((StartedAttempt) obj).attempt;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.attempt);
    }

    @Override
    public String toString() {
        return "Started(attempt=" + this.attempt + ")";
    }

    public StartedAttempt(int attempt) {
        this.attempt = attempt;
    }
}
