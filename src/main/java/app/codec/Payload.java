/*
 * Base for encodable payloads: encode fills the public type, length and bytes fields in place.
 */
package app.codec;

import java.io.UnsupportedEncodingException;

public abstract class Payload {
  public byte type;
  public byte length;
  public byte[] bytes;

  public abstract void encode() throws UnsupportedEncodingException;
}
