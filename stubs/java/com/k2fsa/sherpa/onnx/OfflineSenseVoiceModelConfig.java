// Stand-in for sherpa-onnx (com.k2fsa.sherpa.onnx), which no registry serves: only the members the app calls.
package com.k2fsa.sherpa.onnx;

public final class OfflineSenseVoiceModelConfig {
    public final String model;
    public final String language;
    public final boolean useInverseTextNormalization;
    public final Object extra;

    public OfflineSenseVoiceModelConfig(String model, String language, boolean useInverseTextNormalization, Object extra) {
        this.model = model;
        this.language = language;
        this.useInverseTextNormalization = useInverseTextNormalization;
        this.extra = extra;
    }
}
