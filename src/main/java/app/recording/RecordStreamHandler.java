/*
 * Binds an EventChannel listener to one of the recorder's sinks: mode 0 to pcmSink, and any other
 * mode to eventSink, which LevelNotifier reads. onListen stores the sink and onCancel sets it back
 * to null, so every sender must null-check it first.
 */
package app.recording;

import io.flutter.plugin.common.EventChannel;

/**
 * Stream handler that stores or clears one of the recorder's event sinks.
 */
public final class RecordStreamHandler implements EventChannel.StreamHandler {
    public final int mode;
    public final AudioRecorderPlugin recorder;

    public RecordStreamHandler(AudioRecorderPlugin recorder, int mode) {
        this.mode = mode;
        this.recorder = recorder;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink sink) {
        switch (mode) {
            case 0: recorder.pcmSink = sink; break;
            default: recorder.eventSink = sink; break;
        }
    }

    @Override
    public void onCancel(Object arguments) {
        switch (mode) {
            case 0: recorder.pcmSink = null; break;
            default: recorder.eventSink = null; break;
        }
    }
}
