// Stand-in for sherpa-onnx (com.k2fsa.sherpa.onnx), which no registry serves: only the members the app calls.
// The stand-in has no model: it recognizes nothing, every result has empty text.
package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;

public final class OfflineRecognizer {
    private final OfflineRecognizerConfig config;

    public OfflineRecognizer(AssetManager assetManager, OfflineRecognizerConfig config) {
        this.config = config;
    }

    public OfflineStream createStream() {
        return new OfflineStream();
    }

    public void decode(OfflineStream stream) {
    }

    public OfflineRecognizerResult getResult(OfflineStream stream) {
        return new OfflineRecognizerResult("");
    }

    public void release() {
    }
}
