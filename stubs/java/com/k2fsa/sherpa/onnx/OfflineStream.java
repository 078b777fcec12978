// Stand-in for sherpa-onnx (com.k2fsa.sherpa.onnx), which no registry serves: only the members the app calls.
// The stream keeps the audio it is given and the text the stand-in recognizer made of it.
package com.k2fsa.sherpa.onnx;

import java.util.Arrays;

public final class OfflineStream {
    float[] samples = new float[0];
    int sampleRate;
    String text = "";

    public void acceptWaveform(float[] samples, int sampleRate) {
        int length = this.samples.length;
        this.samples = Arrays.copyOf(this.samples, length + samples.length);
        System.arraycopy(samples, 0, this.samples, length, samples.length);
        this.sampleRate = sampleRate;
    }

    public void release() {
    }
}
