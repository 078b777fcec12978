/*
 * Holds a request to send an email validation code: an email address, an OperateType and an
 * optional referral code, with field-wise equality, hashing and a string form. A static array of
 * lazily built child serializers is shared with SendEmailValidateCodeRequestSerializer, which
 * reads slot 1 for operateType. The mask constructor, called by that serializer when decoding,
 * requires email and operateType. It sets referralCode to null when that field's bit is missing.
 */
package auth;

import c9.LazyThreadSafetyMode;
import kotlin.Lazy;
import ma.Serializable;
import qa.PluginExceptionsKt;
import t9.Intrinsics;

@Serializable
public final class SendEmailValidateCodeRequest {
   public static final SendEmailValidateCodeRequestCompanion Companion = new SendEmailValidateCodeRequestCompanion();
   public static final Lazy[] $childSerializers;
   public final String email;
   public final String referralCode;
   public final OperateType operateType;

   static {
      // The array is indexed like the descriptor fields, so slots 0 and 2 stay null.
      // AuthSerializerFactory with argument 8 supplies slot 1.
      AuthSerializerFactory initializer = new AuthSerializerFactory(8);
      // only the operateType slot needs a lazily created serializer
      $childSerializers = new Lazy[]{null, c9.a.d(LazyThreadSafetyMode.PUBLICATION, initializer), null};
   }

   public SendEmailValidateCodeRequest(int seen, String email, OperateType operateType, String referralCode) {
      // Bits 1 and 2 (value 3) mark email and operateType. A mask of 3 yields a null referralCode
      // and 7 keeps the decoded one, while 5 fails construction.
      if (3 != (seen & 3)) {
         PluginExceptionsKt.j(seen, 3, SendEmailValidateCodeRequestSerializer.descriptor);
         throw null;
      }

      this.email = email;
      this.operateType = operateType;
      if ((seen & 4) == 0) {
         this.referralCode = null;
      } else {
         this.referralCode = referralCode;
      }

   }

   public SendEmailValidateCodeRequest(String email, OperateType operateType, String referralCode) {
      this.email = email;
      this.operateType = operateType;
      this.referralCode = referralCode;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SendEmailValidateCodeRequest)) {
         return false;
      } else {
         SendEmailValidateCodeRequest request = (SendEmailValidateCodeRequest)other;
         if (!Intrinsics.a(this.email, request.email)) {
            return false;
         } else if (this.operateType != request.operateType) {
            return false;
         } else {
            return Intrinsics.a(this.referralCode, request.referralCode);
         }
      }
   }

   @Override
   public final int hashCode() {
      int emailHash = this.email.hashCode();
      int operateTypeHash = this.operateType.hashCode();
      String code = this.referralCode;
      int referralCodeHash;
      if (code == null) {
         referralCodeHash = 0;
      } else {
         referralCodeHash = code.hashCode();
      }

      // A null referralCode contributes 0. email and operateType must be non-null, since both are
      // dereferenced.
      return (emailHash * 31 + operateTypeHash) * 31 + referralCodeHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder()).append("SendEmailValidateCodeRequest(email=").append(this.email).append(", operateType=").append(this.operateType).append(", referralCode=").append(this.referralCode).append(")");
      return builder.toString();
   }
}
