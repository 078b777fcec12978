/*
 * Configuration callback that switches a ValidationConfig's enabled flag off and appends a new
 * ImageDecodeException(2, null) to its validators. Calling it twice adds two validators.
 */
package app.coroutine;

import app.core.Unit;
import app.functions.LambdaBase;

import kotlin.jvm.functions.Function1;

public final class ValidationInstaller extends LambdaBase implements Function1 {
   @Override
   public final Object invoke(Object target) {
      ValidationConfig config = (ValidationConfig)target;
      config.getClass();
      config.enabled = false;
      ImageDecodeException validator = new ImageDecodeException(2, null);
      config.validators.add(validator);
      return Unit.INSTANCE;
   }

   public ValidationInstaller(int arity) {
      super(arity);
   }
}
