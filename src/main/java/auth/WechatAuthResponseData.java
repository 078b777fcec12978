/*
 * Holds four optional values: authToken, sessionId, an Integer userId and nickName. A serializer
 * fills them through the bitmask constructor. Any element whose bit is clear ends up null, so an
 * empty input gives an object with every field null. equals, hashCode and toString walk the fields
 * in the same order.
 */
package auth;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

@Serializable
public final class WechatAuthResponseData {
   public static final WechatAuthResponseDataCompanion Companion;
   public final String authToken;
   public final String nickName;
   public final String sessionId;
   /**
    * A boxed Integer, so an absent userId can be null.
    */
   public final Integer userId;

   static {
      Companion = new WechatAuthResponseDataCompanion();
   }

   // Used by the serializer; every element is optional and left null when its bit in seen is clear.
   public WechatAuthResponseData(int seen, String authToken, String sessionId, Integer userId, String nickName) {
      // Bit values 1, 2, 4 and 8 stand for authToken, sessionId, userId and nickName. So seen 5
      // keeps authToken and userId only.
      if ((seen & 1) == 0) {
         this.authToken = null;
      } else {
         this.authToken = authToken;
      }

      if ((seen & 2) == 0) {
         this.sessionId = null;
      } else {
         this.sessionId = sessionId;
      }

      if ((seen & 4) == 0) {
         this.userId = null;
      } else {
         this.userId = userId;
      }

      if ((seen & 8) == 0) {
         this.nickName = null;
      } else {
         this.nickName = nickName;
      }

   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof WechatAuthResponseData)) {
         return false;
      } else {
         WechatAuthResponseData data = (WechatAuthResponseData)other;
         if (!Intrinsics.areEqual(this.authToken, data.authToken)) {
            return false;
         } else if (!Intrinsics.areEqual(this.sessionId, data.sessionId)) {
            // Intrinsics.areEqual accepts null on either side, so two absent values count as
            // equal.
            return false;
         } else if (!Intrinsics.areEqual(this.userId, data.userId)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.nickName, data.nickName);
         }
      }
   }

   @Override
   public int hashCode() {
      String authToken = this.authToken;
      // Each null field adds 0, so an object with every field null hashes to 0. With only
      // authToken set, the result is its hash * 31 * 31 * 31.
      int result = (authToken == null ? 0 : authToken.hashCode()) * 31;
      String sessionId = this.sessionId;
      result = (result + (sessionId == null ? 0 : sessionId.hashCode())) * 31;
      Integer userId = this.userId;
      result = (result + (userId == null ? 0 : userId.hashCode())) * 31;
      String nickName = this.nickName;
      return result + (nickName != null ? nickName.hashCode() : 0);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("WechatAuthResponseData(authToken=");
      builder.append(this.authToken);
      builder.append(", sessionId=");
      builder.append(this.sessionId);
      builder.append(", userId=");
      builder.append(this.userId);
      builder.append(", nickName=");
      builder.append(this.nickName);
      builder.append(')');
      return builder.toString();
   }
}
