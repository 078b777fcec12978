// Stand-in for the Flutter embedding class MessageCodec, used to run the app's native side
// without the Flutter engine.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {
  ByteBuffer encodeMessage(T message);

  T decodeMessage(ByteBuffer message);
}
