/*
 * Byte-array body whose length and type are fixed at construction and never change afterwards.
 */
package app.coroutine;

import app.content.ByteContent;
import app.http.BodyType;
import app.http.BodyTypes;

public final class ByteArrayContent extends ByteContent {
   public final Object body;
   public final BodyType contentType;
   public final long contentLength;

   public ByteArrayContent(BodyType contentType, Object body) {
      this.body = body;
      // A null type falls back to BodyTypes.BINARY.
      if (contentType == null) {

         BodyType fallback = BodyTypes.ANY;
         contentType = BodyTypes.BINARY;
      }

      this.contentType = contentType;
      // The body must be a byte[] or this cast throws ClassCastException. A 10-byte array gives
      // contentLength 10, and bytes() returns that same array object.
      this.contentLength = (long)((byte[])body).length;
   }

   @Override
   public final Long getContentLength() {
      return this.contentLength;
   }

   @Override
   public final BodyType getContentType() {
      return this.contentType;
   }

   @Override
   public final byte[] bytes() {
      return (byte[])this.body;
   }
}
