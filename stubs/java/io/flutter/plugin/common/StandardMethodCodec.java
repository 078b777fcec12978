// Stand-in for the Flutter embedding class StandardMethodCodec, used to run the app's native
// side without the Flutter engine. Method calls and envelopes are written with a
// StandardMessageCodec.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Frames calls and envelopes through the held message codec as Flutter does, except that an empty
 * envelope gives IllegalArgumentException here, where Flutter's read of the flag byte throws
 * BufferUnderflowException.
 */
public final class StandardMethodCodec implements MethodCodec {
  public static final StandardMethodCodec INSTANCE =
      new StandardMethodCodec(StandardMessageCodec.INSTANCE);

  private final StandardMessageCodec messageCodec;

  public StandardMethodCodec(StandardMessageCodec messageCodec) {
    this.messageCodec = messageCodec;
  }

  @Override
  public ByteBuffer encodeMethodCall(MethodCall methodCall) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    messageCodec.writeValue(stream, methodCall.method);
    messageCodec.writeValue(stream, methodCall.arguments);
    return StandardMessageCodec.toDirectBuffer(stream);
  }

  @Override
  public MethodCall decodeMethodCall(ByteBuffer methodCall) {
    ByteBuffer view = StandardMessageCodec.readView(methodCall);
    Object method = messageCodec.readValue(view);
    Object arguments = messageCodec.readValue(view);
    if (!(method instanceof String) || view.hasRemaining()) {
      throw new IllegalArgumentException("Method call corrupted");
    }
    methodCall.position(methodCall.position() + view.position());
    return new MethodCall((String) method, arguments);
  }

  @Override
  public ByteBuffer encodeSuccessEnvelope(Object result) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    stream.write(0);
    messageCodec.writeValue(stream, result);
    return StandardMessageCodec.toDirectBuffer(stream);
  }

  @Override
  public ByteBuffer encodeErrorEnvelope(
      String errorCode, String errorMessage, Object errorDetails) {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    stream.write(1);
    messageCodec.writeValue(stream, errorCode);
    messageCodec.writeValue(stream, errorMessage);
    // A Throwable as details is rejected by writeValue as unsupported; Flutter's codec writes its
    // stack trace string instead.
    messageCodec.writeValue(stream, errorDetails);
    return StandardMessageCodec.toDirectBuffer(stream);
  }

  @Override
  public Object decodeEnvelope(ByteBuffer envelope) {
    ByteBuffer view = StandardMessageCodec.readView(envelope);
    if (view.hasRemaining()) {
      byte flag = view.get();
      if (flag == 0) {
        Object result = messageCodec.readValue(view);
        if (!view.hasRemaining()) {
          envelope.position(envelope.position() + view.position());
          return result;
        }
      } else if (flag == 1) {
        Object code = messageCodec.readValue(view);
        Object message = messageCodec.readValue(view);
        Object details = messageCodec.readValue(view);
        if (code instanceof String
            && (message == null || message instanceof String)
            && !view.hasRemaining()) {
          envelope.position(envelope.position() + view.position());
          throw new FlutterException((String) code, (String) message, details);
        }
      }
    }
    throw new IllegalArgumentException("Envelope corrupted");
  }
}
