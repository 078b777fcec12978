// Stand-in for the Flutter embedding class DartExecutor, used to run the app's native side
// without the Flutter engine. There is no Dart VM: runs and tests play the Dart side through
// setDartSide (messages the app sends to Dart) and dispatchFromDart (messages Dart sends to the
// app). Everything runs synchronously on the calling thread.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class DartExecutor implements BinaryMessenger {
  private final Map<String, BinaryMessageHandler> handlers = new ConcurrentHashMap<>();
  private volatile DartSide dartSide;

  /** The Dart side as runs and tests play it: gets each message the app sends, per channel. */
  public interface DartSide {
    void onMessage(String channel, ByteBuffer message, BinaryReply reply);
  }

  /** There is no Dart VM: no entrypoint runs, and the Dart side is what runs and tests play. */
  public void executeEntrypoint(app.dart.DartEntrypoint entrypoint, java.util.List args) {
  }

  public BinaryMessenger getBinaryMessenger() {
    return this;
  }

  /**
   * Sets the listener that receives every message the app sends to the Dart side, with the reply
   * to answer it. Null removes it; then replies are null, as when no Dart handler answers.
   */
  public void setDartSide(DartSide dartSide) {
    this.dartSide = dartSide;
  }

  /**
   * Delivers a message from the Dart side to the handler registered for the channel. The reply
   * (which may be null) gets the handler's answer, or null if the channel has no handler.
   */
  public void dispatchFromDart(
      String channel, ByteBuffer message, BinaryMessenger.BinaryReply reply) {
    BinaryMessageHandler handler = handlers.get(channel);
    if (handler == null) {
      if (reply != null) {
        reply.reply(null);
      }
      return;
    }
    handler.onMessage(atStart(message), new SingleReply(channel, reply));
  }

  public boolean hasMessageHandler(String channel) {
    return handlers.containsKey(channel);
  }

  /** The names of the channels that have a handler, sorted. */
  public Set<String> channels() {
    return Collections.unmodifiableSet(new TreeSet<>(handlers.keySet()));
  }

  @Override
  public void send(String channel, ByteBuffer message) {
    send(channel, message, null);
  }

  @Override
  public void send(String channel, ByteBuffer message, BinaryReply callback) {
    DartSide listener = dartSide;
    if (listener == null) {
      if (callback != null) {
        callback.reply(null);
      }
      return;
    }
    listener.onMessage(
        channel,
        atStart(message),
        reply -> {
          if (callback != null) {
            callback.reply(atStart(reply));
          }
        });
  }

  @Override
  public void setMessageHandler(String channel, BinaryMessageHandler handler) {
    if (handler == null) {
      handlers.remove(channel);
    } else {
      handlers.put(channel, handler);
    }
  }

  /** A view of the buffer at position 0, leaving the caller's buffer untouched. */
  private static ByteBuffer atStart(ByteBuffer buffer) {
    if (buffer == null) {
      return null;
    }
    ByteBuffer view = buffer.duplicate().order(buffer.order());
    view.position(0);
    return view;
  }

  /** Passes one reply on to the Dart side's callback; a second reply is an error. */
  private static final class SingleReply implements BinaryReply {
    private final String channel;
    private final BinaryReply target;
    private final AtomicBoolean done = new AtomicBoolean(false);

    SingleReply(String channel, BinaryReply target) {
      this.channel = channel;
      this.target = target;
    }

    @Override
    public void reply(ByteBuffer reply) {
      if (done.getAndSet(true)) {
        throw new IllegalStateException("Reply already submitted on channel " + channel);
      }
      if (target != null) {
        target.reply(atStart(reply));
      }
    }
  }
}
