// Stand-in for sherpa-onnx (com.k2fsa.sherpa.onnx), which no registry serves: only the members the app calls.
// The stand-in has no model and recognizes no words: the text it answers only tells how long the audio it
// was given is, such as "speech 0.51 s".
package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;
import java.util.Locale;

public final class OfflineRecognizer {
    private final OfflineRecognizerConfig config;

    public OfflineRecognizer(AssetManager assetManager, OfflineRecognizerConfig config) {
        this.config = config;
    }

    public OfflineStream createStream() {
        return new OfflineStream();
    }

    public void decode(OfflineStream stream) {
        if (stream.samples.length > 0) {
            stream.text = String.format(Locale.ROOT, "speech %.2f s", stream.samples.length / (double) stream.sampleRate);
        }
    }

    public OfflineRecognizerResult getResult(OfflineStream stream) {
        return new OfflineRecognizerResult(stream.text);
    }

    public void release() {
    }
}
