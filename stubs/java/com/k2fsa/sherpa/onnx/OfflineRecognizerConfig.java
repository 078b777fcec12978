// Stand-in for sherpa-onnx (com.k2fsa.sherpa.onnx), which no registry serves: only the members the app calls.
package com.k2fsa.sherpa.onnx;

public final class OfflineRecognizerConfig {
    public final FeatureConfig featConfig;
    public final OfflineModelConfig modelConfig;
    public final String decodingMethod;

    public OfflineRecognizerConfig(FeatureConfig featConfig, OfflineModelConfig modelConfig, Object lmConfig,
                                   String decodingMethod, int maxActivePaths, String hotwordsFile,
                                   float hotwordsScore, String ruleFsts, String ruleFars, float blankPenalty) {
        this.featConfig = featConfig;
        this.modelConfig = modelConfig;
        this.decodingMethod = decodingMethod;
    }
}
