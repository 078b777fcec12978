// Stand-in for sherpa-onnx (com.k2fsa.sherpa.onnx), which no registry serves: only the members the app calls.
// The stand-in keeps no audio: nothing is ever recognized.
package com.k2fsa.sherpa.onnx;

public final class OfflineStream {
    public void acceptWaveform(float[] samples, int sampleRate) {
    }

    public void release() {
    }
}
