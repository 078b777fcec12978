/*
 * TimeSource value that holds one lifecycle generation, and nanoTime reports that stored
 * generation. Equality, hashing and the printed Mismatch(lifecycleGeneration=...) text all come
 * from that single long, so two instances with the same generation are interchangeable.
 */
package ink.render;

public final class GenerationMismatch implements TimeSource {
  public final long lifecycleGeneration;

  public GenerationMismatch(long lifecycleGeneration) {
    this.lifecycleGeneration = lifecycleGeneration;
  }

  @Override public long nanoTime() { return lifecycleGeneration; }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof GenerationMismatch)) {
      return false;
    }
    GenerationMismatch other = (GenerationMismatch) o;
    return lifecycleGeneration == other.lifecycleGeneration;
  }

  @Override
  public final int hashCode() {
    return Long.hashCode(lifecycleGeneration);
  }

  @Override
  public final String toString() {
    return "Mismatch(lifecycleGeneration=" + lifecycleGeneration + ")";
  }
}
