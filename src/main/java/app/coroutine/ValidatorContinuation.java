/*
 * Resumption point for ResponseValidator.processException. invokeSuspend saves the resumed value,
 * sets the top bit of label, and re-enters processException with this continuation and null for
 * the other two arguments.
 */
package app.coroutine;

import app.continuations.ContinuationImpl;
import app.core.Unit;

public final class ValidatorContinuation extends ContinuationImpl {
   public int label;
   public final ResponseValidator owner;
   public Object result;

   public ValidatorContinuation(ResponseValidator owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ResponseValidator.processException(this.owner, null, null, this);
   }
}
