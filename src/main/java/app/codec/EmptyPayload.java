/*
 * Payload of type 2 whose encoding is an empty byte array.
 */
package app.codec;

public final class EmptyPayload extends Payload {
  public EmptyPayload() {
  }

  @Override
  public final void encode() {
    type = 2;
    bytes = new byte[0];
    length = 0;
  }
}
