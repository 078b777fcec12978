/*
 * Forwards a transaction commit to the compositor by giving its dispatcher a kind 0 CommitAction
 * with the stored sequence and PendingClear.
 */
package ink.render;

import androidx.graphics.surface.SurfaceControlCompat;

public final class CommitListener implements SurfaceControlCompat.TransactionCommittedListener {
  public final Object completion;
  public long sequence;
  public Object owner;

  public CommitListener(FrontBufferedCompositor owner, long sequence, PendingClear completion) {
    this.owner = owner;
    this.sequence = sequence;
    this.completion = completion;
  }

  @Override
  public void onTransactionCommitted() {
    FrontBufferedCompositor compositor = (FrontBufferedCompositor) owner;
    compositor.dispatcher.invoke(new CommitAction(compositor, sequence, (PendingClear) completion));
  }

  /**
   * Sets only completion; owner stays null and sequence stays zero.
   */
  public CommitListener(String completion) {
    super();
    this.completion = completion;
  }
}
