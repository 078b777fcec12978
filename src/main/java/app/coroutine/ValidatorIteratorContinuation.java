/*
 * Resumption point for ResponseValidator.validateResponse. It saves the resumed value, sets the
 * top bit of label, and re-enters with null for the response. The call and iterator fields are
 * slots this class never sets.
 */
package app.coroutine;

import app.continuations.ContinuationImpl;
import app.coroutine2.HttpResponse;

import java.util.Iterator;

public final class ValidatorIteratorContinuation extends ContinuationImpl {
   public HttpResponse call;
   public int label;
   public final ResponseValidator owner;
   public Iterator iterator;
   public Object result;

   public ValidatorIteratorContinuation(ResponseValidator owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ResponseValidator.validateResponse(this.owner, null, this);
   }
}
