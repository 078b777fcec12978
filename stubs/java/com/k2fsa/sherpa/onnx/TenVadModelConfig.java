// Stand-in for sherpa-onnx (com.k2fsa.sherpa.onnx), which no registry serves: only the members the app calls.
package com.k2fsa.sherpa.onnx;

public final class TenVadModelConfig {
    public final String model;
    public final float threshold;
    public final float minSilenceDuration;
    public final float minSpeechDuration;
    public final int windowSize;
    public final float maxSpeechDuration;

    public TenVadModelConfig(String model, float threshold, float minSilenceDuration, float minSpeechDuration,
                             int windowSize, float maxSpeechDuration) {
        this.model = model;
        this.threshold = threshold;
        this.minSilenceDuration = minSilenceDuration;
        this.minSpeechDuration = minSpeechDuration;
        this.windowSize = windowSize;
        this.maxSpeechDuration = maxSpeechDuration;
    }
}
