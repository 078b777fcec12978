/*
 * Immutable authentication block with a credential, a device id and description, an integer nonce,
 * a signature and an optional idfa, nested in the request serializers through
 * RequestAuthSerializer. The public constructor takes every value directly. The masked constructor
 * used during decoding requires the first five values and leaves idfa null unless bit 32 is set.
 * Equality and hashing cover all six fields, with deviceId placed before deviceDesc.
 */
package auth;

@kotlinx.serialization.Serializable
public final class RequestAuth {
   public static final RequestAuthCompanion Companion = new RequestAuthCompanion();
   public final String credential;
   public final String deviceDesc;
   public final String deviceId;
   public final int nonce;
   public final String signature;
   public final String idfa;

   /**
    * Parameter order is credential, deviceId, deviceDesc, which differs from the field declaration
    * order. Both id and description are Strings, so swapped arguments still compile.
    */
   public RequestAuth(String credential, String deviceId, String deviceDesc, int nonce, String signature, String idfa) {
      this.credential = credential;
      this.deviceId = deviceId;
      this.deviceDesc = deviceDesc;
      this.nonce = nonce;
      this.signature = signature;
      this.idfa = idfa;
   }

   // Used by the serializer; index has one bit set per decoded field.
   public RequestAuth(int index, String credential, String deviceId, String deviceDesc, int nonce, String signature, String idfa) {
      // 31 requires five bits. For example, a mask of 27, with bit 4 clear, gives 27 & 31 = 27,
      // which is not 31, so the check fails.
      if (31 != (index & 31)) {
         // throwMissingFieldException reports the absent required elements by throwing
         // MissingFieldException, so the throw null below is reached only if it returns.
         kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(index, 31, RequestAuthSerializer.descriptor);
         throw null;
      } else {
         this.credential = credential;
         this.deviceId = deviceId;
         this.deviceDesc = deviceDesc;
         this.nonce = nonce;
         this.signature = signature;
         // Bit 32 marks idfa; without it idfa is null whatever argument was passed.
         if ((index & 32) == 0) {
            this.idfa = null;
         } else {
            this.idfa = idfa;
         }
      }
   }

   public String toString() {
      StringBuilder prefix = new StringBuilder("RequestAuth(credential=").append(this.credential).append(", deviceId=").append(this.deviceId).append(", deviceDesc=");
      StringBuilder builder = prefix.append(this.deviceDesc);
      builder.append(", nonce=");
      builder.append(this.nonce);
      builder.append(", signature=");
      return builder.append(this.signature).append(", idfa=").append(this.idfa).append(")").toString();
   }

   public int hashCode() {
      int credentialHash = this.credential.hashCode();
      int deviceIdHash = this.deviceId.hashCode();
      int deviceDescHash = this.deviceDesc.hashCode();
      // The nonce serves as its own hash, which is the same value Integer.hashCode would give.
      int nonceHash = this.nonce;
      int signatureHash = this.signature.hashCode();
      String idfa = this.idfa;
      int idfaHash;
      if (idfa == null) {
         idfaHash = 0;
      } else {
         idfaHash = idfa.hashCode();
      }

      // deviceId is folded in before deviceDesc, following the constructor order rather than the
      // field order.
      return ((((credentialHash * 31 + deviceIdHash) * 31 + deviceDescHash) * 31 + nonceHash) * 31 + signatureHash) * 31 + idfaHash;
   }

   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof RequestAuth)) {
         return false;
      } else {
         RequestAuth other = (RequestAuth)o;
         // Intrinsics.areEqual compares null-safely, so two null idfa values count as equal.
         if (!kotlin.jvm.internal.Intrinsics.areEqual(this.credential, other.credential)) {
            return false;
         } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.deviceId, other.deviceId)) {
            return false;
         } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.deviceDesc, other.deviceDesc)) {
            return false;
         } else if (this.nonce != other.nonce) {
            return false;
         } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.signature, other.signature)) {
            return false;
         } else if (!kotlin.jvm.internal.Intrinsics.areEqual(this.idfa, other.idfa)) {
            return false;
         } else {
            return true;
         }
      }
   }
}
