/*
 * Implements SurfaceControlHandle by carrying a reason string. Equality and hashing use only that
 * string, so two instances with the same reason text are equal; the reason must be non-null.
 */
package app.canvas;

public final class Ineligible implements SurfaceControlHandle {
  
  public final String reason;
  
  public Ineligible(String reason) {
    this.reason = reason;
  }
  
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    if (object instanceof Ineligible && this.reason
      .equals(((Ineligible)object).reason))
      return true; 
    return false;
  }
  
  public final int hashCode() {
    return this.reason.hashCode();
  }
  
  public final String toString() {
    return android.support.v4.media.session.a.n("Ineligible(reason=", this.reason, ")");
  }
}
