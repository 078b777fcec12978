/*
 * Posted to the main handler by the capture loop with an RMS level between 0 and 1. When no
 * listener is attached, the value is dropped.
 */
package app.recording;

import io.flutter.plugin.common.EventChannel.EventSink;

/** Delivers an input level to the recorder's `eventSink`. */
public final class LevelNotifier implements Runnable {
    public final AudioRecorderPlugin recorder;
    public final double value;

    public LevelNotifier(AudioRecorderPlugin recorder, double value) {
        this.recorder = recorder;
        this.value = value;
    }

    @Override
    public void run() {
        EventSink sink = recorder.eventSink;
        if (sink != null) {
            sink.success(value);
        }
    }
}
