package auth;

public final class ValidateEmailCodeResponseCompanion {
   /**
    * Returns the single shared serializer instance for ValidateEmailCodeResponse.
    */
   public final kotlinx.serialization.KSerializer serializer() {
      return ValidateEmailCodeResponseSerializer.instance;
   }
}
