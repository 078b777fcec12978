/*
 * Resumption point for SurfaceSource retry execution. invokeSuspend stores the resumed value, sets
 * the top bit of label, and calls retry.execute again with a null first argument and this
 * continuation.
 */
package app.coroutine;

import app.continuations.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
   public int label;
   public SurfaceSource owner;
   public final SurfaceSource retry;
   public Object result;

   public RetryContinuation(SurfaceSource retry, ContinuationImpl completion) {
      super(completion);
      this.retry = retry;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.retry.execute(null, this);
   }
}
