/*
 * Outcome that wraps a MeshRenderFailure so the failure can be passed along as a notification. Its
 * hash and its Notify(failure=...) text both come from the wrapped failure, which must not be
 * null.
 */
package ink.render;

public final class NotifyFailure implements Outcome {
  public final MeshRenderFailure failure;

  public NotifyFailure(MeshRenderFailure failure) { this.failure = failure; }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof NotifyFailure)) {
      return false;
    }
    NotifyFailure other = (NotifyFailure) o;
    if (!t9.g_2.a(failure, other.failure)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    return failure.hashCode();
  }

  @Override
  public final String toString() {
    return "Notify(failure=" + failure + ")";
  }
}
