/*
 * Payload carrying text; encode sets type 1 and stores the text's UTF-8 bytes with their count
 * cast to a byte.
 */
package app.codec;

import java.io.UnsupportedEncodingException;

public final class Utf8Payload extends Payload {
  public final String text;

  public Utf8Payload(String text) {
    this.text = text;
  }

  @Override
  public final void encode() throws UnsupportedEncodingException {
    byte[] b;
    type = 1;
    b = text.getBytes("UTF-8");
    bytes = b;
    length = (byte) b.length;
  }
}
