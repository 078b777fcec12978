/*
 * Returns the single SendOneTimeCodeForBoundResponseSerializer shared by every caller of
 * serializer().
 */
package auth;

import kotlinx.serialization.KSerializer;

public final class SendOneTimeCodeForBoundResponseCompanion {
   public final KSerializer<SendOneTimeCodeForBoundResponse> serializer() {
      return SendOneTimeCodeForBoundResponseSerializer.INSTANCE;
   }
}
