/*
 * Value pairing a StateTransition with a list of deliveries; equality, hash and text cover both
 * fields. CommitAction checks transition.requiresCommit and runs each delivery as an
 * InvokerHolder.
 */
package ink.render;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredResult {
  public final StateTransition transition;
  public final List deliveries;

  /**
   * Uses Kotlin's shared empty list, so iterating deliveries does nothing.
   */
  public DeferredResult(StateTransition transition) {
    this.transition = transition;
    this.deliveries = EmptyList.INSTANCE;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof DeferredResult)) {
      return false;
    } else {
      DeferredResult result = (DeferredResult)other;
      if (!Intrinsics.areEqual(this.transition, result.transition)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.deliveries, result.deliveries);
      }
    }
  }

  @Override
  public final int hashCode() {
    // Computes 31 times the transition hash plus the deliveries hash, matching the fields that
    // equals compares.
    int hash = this.transition.hashCode();
    hash = (hash * 31) + this.deliveries.hashCode();
    return hash;
  }

  @Override
  public final String toString() {
    return "DeferredResult(transition=" + this.transition + ", deliveries=" + this.deliveries + ")";
  }

  public DeferredResult(StateTransition transition, List deliveries) {
    this.transition = transition;
    this.deliveries = deliveries;
  }
}
