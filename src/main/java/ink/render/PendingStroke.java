/*
 * Plain holder that pairs a stroke kind code with its queue and delivery timestamps and a
 * completion callback. It has no equals override, so equality is identity.
 */
package ink.render;

public final class PendingStroke {
  public final int kind;
  public final long queuedAtNanos;
  public final long deliveredAtNanos;
  public final CompletionCallback sample;

  public PendingStroke(int kind, long queuedAtNanos, long deliveredAtNanos,
      CompletionCallback sample) {
    this.kind = kind;
    this.queuedAtNanos = queuedAtNanos;
    this.deliveredAtNanos = deliveredAtNanos;
    this.sample = sample;
  }
}
