/*
 * Returns the shared ExpungeUserResponseSerializer instance for ExpungeUserResponse values.
 */
package auth;

import ma.KSerializer;

public final class ExpungeUserResponseCompanion {
   public final KSerializer serializer() {
      return (KSerializer)ExpungeUserResponseSerializer.INSTANCE;
   }
}
