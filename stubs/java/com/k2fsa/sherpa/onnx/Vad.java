// Stand-in for sherpa-onnx (com.k2fsa.sherpa.onnx), which no registry serves: only the members the app calls.
// The stand-in has no model: it detects no speech, so its segment queue is always empty.
package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;

public final class Vad {
    private final VadModelConfig config;

    public Vad(AssetManager assetManager, VadModelConfig config) {
        this.config = config;
    }

    public void acceptWaveform(float[] samples) {
    }

    public boolean empty() {
        return true;
    }

    public SpeechSegment front() {
        throw new IllegalStateException("no speech segment");
    }

    public void pop() {
    }

    public void clear() {
    }

    public void reset() {
    }

    public void flush() {
    }

    public void release() {
    }
}
