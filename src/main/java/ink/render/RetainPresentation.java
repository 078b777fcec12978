/*
 * Immutable result of a request to keep a stroke presented. It holds the stroke and generation
 * ids, the revision that was asked for, the revision actually presented (null if none), a success
 * flag and an optional failure reason. Equality, hashing and the text form cover all six fields in
 * declaration order.
 */
package ink.render;

import hashing.Hashes;
import text.StringBuilders;

public final class RetainPresentation {
  public final long strokeId;
  public final long generation;
  public final long requestedRevision;
  public final Long presentedRevision;
  public final boolean success;
  public final String failureReason;

  public RetainPresentation(
      long strokeId,
      long generation,
      long requestedRevision,
      Long presentedRevision,
      boolean success,
      String failureReason) {
    this.strokeId = strokeId;
    this.generation = generation;
    this.requestedRevision = requestedRevision;
    this.presentedRevision = presentedRevision;
    this.success = success;
    this.failureReason = failureReason;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RetainPresentation)) {
      return false;
    }
    RetainPresentation other = (RetainPresentation) o;
    if (strokeId != other.strokeId) {
      return false;
    }
    if (generation != other.generation) {
      return false;
    }
    if (requestedRevision != other.requestedRevision) {
      return false;
    }
    // presentedRevision is a boxed Long and may be null, so it is compared by value with null
    // allowed. Using == here would compare object references instead.
    if (!kotlin.jvm.internal.Intrinsics.areEqual(presentedRevision, other.presentedRevision)) {
      return false;
    }
    if (success != other.success) {
      return false;
    }
    // failureReason may be null. A null reason only matches another null reason.
    if (!kotlin.jvm.internal.Intrinsics.areEqual(failureReason, other.failureReason)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = Long.hashCode(strokeId) * 31;
    result = Hashes.addLong(generation, result, 31);
    result = Hashes.addLong(requestedRevision, result, 31);
    // The two nullable fields contribute 0 when null. failureReason is added last, without a
    // trailing multiply, which closes the chain.
    Long presented = presentedRevision;
    result = android.support.v4.media.session.a.k(
        (result + (presented == null ? 0 : presented.hashCode())) * 31, 31, success);
    String reason = failureReason;
    return result + (reason != null ? reason.hashCode() : 0);
  }

  @Override
  public final String toString() {
    StringBuilder builder = StringBuilders.begin(strokeId, "RetainPresentation(strokeId=", ", generation=");
    builder.append(generation);
    StringBuilders.appendLong(builder, ", requestedRevision=", requestedRevision, ", presentedRevision=");
    return StringBuilders.finish(builder.append(presentedRevision).append(", success=").append(success)
        .append(", failureReason="), failureReason, ")");
  }
}
