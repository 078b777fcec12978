package com.obnevio.gaganote;

import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import java.nio.ByteBuffer;

/** Plays the Dart side of a channel through the stand-in engine that MainActivity registered on. */
final class DartSide {
  static final Object NO_REPLY = new Object();

  private DartSide() {}

  /** Sends the call; the array gets the decoded answer (a FlutterException for an error) when it comes. */
  static Object[] call(MainActivity activity, String channel, String method, Object arguments) {
    ByteBuffer message = StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments));
    Object[] reply = {NO_REPLY};
    activity.getFlutterEngine().getDartExecutor().dispatchFromDart(channel, message, answer -> {
      try {
        reply[0] = StandardMethodCodec.INSTANCE.decodeEnvelope(answer);
      } catch (FlutterException error) {
        reply[0] = error;
      }
    });
    return reply;
  }
}
