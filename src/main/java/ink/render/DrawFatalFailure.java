/*
 * Immutable Failure value that names the stage where drawing failed fatally. Two instances are
 * equal exactly when their stage strings are equal, and the hash is the stage's own hash, so stage
 * must not be null.
 */
package ink.render;

public final class DrawFatalFailure implements Failure {
  public final String stage;

  public DrawFatalFailure(String stage) { this.stage = stage; }

  @Override
  public final boolean equals(Object o) {
    if (this != o) {
      if (o instanceof DrawFatalFailure) {
        DrawFatalFailure other = (DrawFatalFailure) o;
        if (stage.equals(other.stage)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return stage.hashCode();
  }

  @Override
  public final String toString() {
    return android.support.v4.media.session.a.n("FatalFailure(stage=", stage, ")");
  }
}
