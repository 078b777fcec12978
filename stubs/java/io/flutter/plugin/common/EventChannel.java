// Stand-in for the Flutter embedding class EventChannel, used to run the app's native side
// without the Flutter engine. The Dart side sends "listen" / "cancel" method calls on the
// channel; events go back as envelopes sent on the same channel, and a null message ends the
// stream.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Unlike Flutter's EventChannel, no constructor takes a TaskQueue, and when onCancel or onListen
 * throws, the failure Flutter logs is dropped without a log here.
 */
public final class EventChannel {
  private final BinaryMessenger messenger;
  private final String name;
  private final MethodCodec codec;

  public EventChannel(BinaryMessenger messenger, String name) {
    this(messenger, name, StandardMethodCodec.INSTANCE);
  }

  public EventChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
  }

  public void setStreamHandler(StreamHandler handler) {
    messenger.setMessageHandler(name, handler == null ? null : new StreamRequests(handler));
  }

  public interface StreamHandler {
    void onListen(Object arguments, EventSink events);

    void onCancel(Object arguments);
  }

  public interface EventSink {
    void success(Object event);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void endOfStream();
  }

  private final class StreamRequests implements BinaryMessenger.BinaryMessageHandler {
    private final StreamHandler handler;
    private final AtomicReference<Sink> activeSink = new AtomicReference<>();

    StreamRequests(StreamHandler handler) {
      this.handler = handler;
    }

    @Override
    public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
      MethodCall call = codec.decodeMethodCall(message);
      if ("listen".equals(call.method)) {
        listen(call.arguments, reply);
      } else if ("cancel".equals(call.method)) {
        cancel(call.arguments, reply);
      } else {
        reply.reply(null);
      }
    }

    private void listen(Object arguments, BinaryMessenger.BinaryReply reply) {
      Sink sink = new Sink();
      Sink previous = activeSink.getAndSet(sink);
      if (previous != null) {
        // A new listen replaces the old stream, which is cancelled first.
        try {
          handler.onCancel(null);
        } catch (RuntimeException e) {
          // Ignored, as the new stream is starting anyway.
        }
      }
      try {
        handler.onListen(arguments, sink);
        reply.reply(codec.encodeSuccessEnvelope(null));
      } catch (RuntimeException e) {
        activeSink.compareAndSet(sink, null);
        reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
      }
    }

    private void cancel(Object arguments, BinaryMessenger.BinaryReply reply) {
      Sink previous = activeSink.getAndSet(null);
      if (previous == null) {
        reply.reply(codec.encodeErrorEnvelope("error", "No active stream to cancel", null));
        return;
      }
      try {
        handler.onCancel(arguments);
        reply.reply(codec.encodeSuccessEnvelope(null));
      } catch (RuntimeException e) {
        reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
      }
    }

    private final class Sink implements EventSink {
      private final AtomicBoolean ended = new AtomicBoolean(false);

      @Override
      public void success(Object event) {
        if (ended.get() || activeSink.get() != this) {
          return;
        }
        messenger.send(name, codec.encodeSuccessEnvelope(event));
      }

      @Override
      public void error(String errorCode, String errorMessage, Object errorDetails) {
        if (ended.get() || activeSink.get() != this) {
          return;
        }
        messenger.send(name, codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
      }

      @Override
      public void endOfStream() {
        if (activeSink.get() != this || ended.getAndSet(true)) {
          return;
        }
        messenger.send(name, null);
      }
    }
  }
}
