// Stand-in for the Flutter embedding class MethodChannel, used to run the app's native side
// without the Flutter engine.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public class MethodChannel {
  private final BinaryMessenger messenger;
  private final String name;
  private final MethodCodec codec;

  public MethodChannel(BinaryMessenger messenger, String name) {
    this(messenger, name, StandardMethodCodec.INSTANCE);
  }

  public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
  }

  public void invokeMethod(String method, Object arguments) {
    invokeMethod(method, arguments, null);
  }

  public void invokeMethod(String method, Object arguments, Result callback) {
    ByteBuffer message = codec.encodeMethodCall(new MethodCall(method, arguments));
    messenger.send(name, message, callback == null ? null : reply -> deliverReply(reply, callback));
  }

  public void setMethodCallHandler(MethodCallHandler handler) {
    messenger.setMessageHandler(
        name, handler == null ? null : (message, reply) -> handleCall(handler, message, reply));
  }

  private void deliverReply(ByteBuffer reply, Result callback) {
    if (reply == null) {
      callback.notImplemented();
      return;
    }
    Object result;
    // Flutter also runs success inside this try and logs other RuntimeExceptions; here a
    // FlutterException from success, or any other exception, propagates out of deliverReply.
    try {
      result = codec.decodeEnvelope(reply);
    } catch (FlutterException e) {
      callback.error(e.code, e.getMessage(), e.details);
      return;
    }
    callback.success(result);
  }

  private void handleCall(
      MethodCallHandler handler, ByteBuffer message, BinaryMessenger.BinaryReply reply) {
    try {
      MethodCall call = codec.decodeMethodCall(message);
      handler.onMethodCall(
          call,
          new a() {
            @Override
            public void success(Object result) {
              reply.reply(codec.encodeSuccessEnvelope(result));
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
              reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
            }

            @Override
            public void notImplemented() {
              reply.reply(null);
            }
          });
    } catch (RuntimeException e) {
      // Flutter logs this failure and adds the stack trace to the error envelope; this stub does
      // neither.
      reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
    }
  }

  public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
  }

  /**
   * Also under its R8 names, which hand on to these: a is success, b is notImplemented and
   * c(details, code, message) is error. An implementer overrides error or c.
   */
  public interface Result {
    void success(Object result);

    default void error(String errorCode, String errorMessage, Object errorDetails) {
      c(errorDetails, errorCode, errorMessage);
    }

    void notImplemented();

    default void a(Object result) {
      success(result);
    }

    default void b() {
      notImplemented();
    }

    default void c(Object errorDetails, String errorCode, String errorMessage) {
      error(errorCode, errorMessage, errorDetails);
    }
  }
}
