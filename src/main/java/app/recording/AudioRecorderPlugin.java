package app.recording;

import io.flutter.plugin.common.EventChannel;

/**
 * The audio recorder's Flutter side: the event sinks its two event channels deliver to. pcmSink
 * receives raw PCM chunks, eventSink the recorder's other events; each is null while nobody
 * listens.
 */
public final class AudioRecorderPlugin {
    public EventChannel.EventSink pcmSink;
    public EventChannel.EventSink eventSink;
}
