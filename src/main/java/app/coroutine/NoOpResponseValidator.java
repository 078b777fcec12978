/*
 * Shared two-argument callback that takes a modifier scope and a request builder and does nothing
 * further with them.
 */
package app.coroutine;

import app.core.Unit;
import app.functions.LambdaBase;
import app.request.RequestBuilder;

import kotlin.jvm.functions.Function2;

public final class NoOpResponseValidator extends LambdaBase implements Function2 {
   public static final NoOpResponseValidator INSTANCE = new NoOpResponseValidator(2);

   @Override
   public final Object invoke(Object scope, Object builder) {
      RequestModifierScope modifierScope = (RequestModifierScope)scope;
      RequestBuilder request = (RequestBuilder)builder;
      // Arguments of the wrong type fail the casts above with ClassCastException. This part only
      // checks that both are non-null, throwing NullPointerException if not, and then returns
      // Unit.
      modifierScope.getClass();
      request.getClass();
      return Unit.INSTANCE;
   }

   public NoOpResponseValidator(int arity) {
      super(arity);
   }
}
