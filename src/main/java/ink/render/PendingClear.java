/*
 * Queued clear request: a lifecycle generation, the time it was queued, an optional callback, an
 * optional managed ticket and a per-instance delivered flag that starts false. nanoTime reports
 * the stored generation. Equality and hashing take every field into account, and the text form
 * lists them in declaration order.
 */
package ink.render;

import java.util.concurrent.atomic.AtomicBoolean;

import hashing.Hashes;
import kotlin.jvm.functions.Function1;
import text.StringBuilders;

public final class PendingClear implements TimeSource {
  public final long lifecycleGeneration;
  public final long queuedAtNanos;
  public final Function1 onHidden;
  public final Long managedTicket;
  /**
   * Created fresh for each instance; this is the only part of the object whose state can change
   * after construction.
   */
  public final AtomicBoolean delivered = new AtomicBoolean(false);

  public PendingClear(
      long lifecycleGeneration,
      long queuedAtNanos,
      Function1 onHidden,
      Long managedTicket,
      int defaults) {
    this.lifecycleGeneration = lifecycleGeneration;
    this.queuedAtNanos = queuedAtNanos;
    this.onHidden = onHidden;
    // Bit 8 of defaults selects the default (null) managed ticket.
    this.managedTicket = (defaults & 8) != 0 ? null : managedTicket;
  }

  @Override public long nanoTime() { return lifecycleGeneration; }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PendingClear)) {
      return false;
    }
    PendingClear other = (PendingClear) o;
    if (lifecycleGeneration != other.lifecycleGeneration) {
      return false;
    }
    if (queuedAtNanos != other.queuedAtNanos) {
      return false;
    }
    // onHidden and managedTicket may be null, and the comparisons here accept null on either side.
    if (!kotlin.jvm.internal.Intrinsics.areEqual(onHidden, other.onHidden)) {
      return false;
    }
    if (!kotlin.jvm.internal.Intrinsics.areEqual(managedTicket, other.managedTicket)) {
      return false;
    }
    if (!kotlin.jvm.internal.Intrinsics.areEqual(delivered, other.delivered)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = Long.hashCode(lifecycleGeneration) * 31;
    result = Hashes.addLong(queuedAtNanos, result, 31);
    Function1 hidden = onHidden;
    // A null callback or ticket adds 0 before the multiply, so null fields still hash
    // consistently.
    result = (result + (hidden == null ? 0 : hidden.hashCode())) * 31;
    Long ticket = managedTicket;
    result = (result + (ticket != null ? ticket.hashCode() : 0)) * 31;
    return delivered.hashCode() + result;
  }

  @Override
  public final String toString() {
    return StringBuilders.begin(lifecycleGeneration, "Clear(lifecycleGeneration=", ", queuedAtNanos=")
        .append(queuedAtNanos).append(", onHidden=").append(onHidden)
        .append(", managedTicket=").append(managedTicket).append(", delivered=").append(delivered)
        .append(")").toString();
  }
}
