// Stand-in for the Flutter embedding class BasicMessageChannel, used to run the app's native
// side without the Flutter engine.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public final class BasicMessageChannel<T> {
  private final BinaryMessenger messenger;
  private final String name;
  private final MessageCodec<T> codec;

  public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
  }

  public void send(T message) {
    send(message, null);
  }

  public void send(T message, Reply<T> callback) {
    messenger.send(
        name,
        codec.encodeMessage(message),
        callback == null ? null : reply -> callback.reply(codec.decodeMessage(reply)));
  }

  public void setMessageHandler(MessageHandler<T> handler) {
    messenger.setMessageHandler(
        name, handler == null ? null : (message, reply) -> handle(handler, message, reply));
  }

  private void handle(
      MessageHandler<T> handler, ByteBuffer message, BinaryMessenger.BinaryReply reply) {
    try {
      handler.onMessage(
          codec.decodeMessage(message), value -> reply.reply(codec.encodeMessage(value)));
    } catch (RuntimeException e) {
      // As in Flutter, a failing handler answers with an empty reply.
      reply.reply(null);
    }
  }

  public interface MessageHandler<T> {
    void onMessage(T message, Reply<T> reply);
  }

  public interface Reply<T> {
    void reply(T reply);
  }
}
