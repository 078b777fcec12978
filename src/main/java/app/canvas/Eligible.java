/*
 * Implements SurfaceControlHandle by carrying a FreshnessKey. Equality and hashing delegate to
 * that key, so two instances are equal exactly when their keys are; the key must be non-null.
 */
package app.canvas;

public final class Eligible implements SurfaceControlHandle {
  
  public final FreshnessKey oracle;
  
  public Eligible(FreshnessKey oracle) {
    this.oracle = oracle;
  }
  
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    if (object instanceof Eligible && this.oracle
      .equals(((Eligible)object).oracle))
      return true; 
    return false;
  }
  
  public final int hashCode() {
    return this.oracle.hashCode();
  }
  
  public final String toString() {
    return "Eligible(oracle=" + this.oracle + ")";
  }
}
