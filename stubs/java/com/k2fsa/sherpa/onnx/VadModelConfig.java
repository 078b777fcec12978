// Stand-in for sherpa-onnx (com.k2fsa.sherpa.onnx), which no registry serves: only the members the app calls.
// The Silero slot is not used by the app (it passes null); the fifth argument's meaning is not
// known, it is kept as given.
package com.k2fsa.sherpa.onnx;

public final class VadModelConfig {
    public final Object sileroVadModelConfig;
    public final TenVadModelConfig tenVadModelConfig;
    public final int sampleRate;
    public final int numThreads;
    public final String modelName;
    public final String provider;
    public final boolean debug;

    public VadModelConfig(Object sileroVadModelConfig, TenVadModelConfig tenVadModelConfig, int sampleRate,
                          int numThreads, String modelName, String provider, boolean debug) {
        this.sileroVadModelConfig = sileroVadModelConfig;
        this.tenVadModelConfig = tenVadModelConfig;
        this.sampleRate = sampleRate;
        this.numThreads = numThreads;
        this.modelName = modelName;
        this.provider = provider;
        this.debug = debug;
    }
}
