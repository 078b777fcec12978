// Stand-in for sherpa-onnx (com.k2fsa.sherpa.onnx), which no registry serves: only the members the app calls.
// Only the SenseVoice model, the thread count, provider and tokens are used by the app; the other
// model slots are kept as untyped placeholders.
package com.k2fsa.sherpa.onnx;

public final class OfflineModelConfig {
    public final OfflineSenseVoiceModelConfig senseVoice;
    public final int numThreads;
    public final boolean debug;
    public final String provider;
    public final String tokens;

    public OfflineModelConfig(Object transducer, Object paraformer, Object whisper, Object fireRedAsr,
                              Object moonshine, Object nemo, OfflineSenseVoiceModelConfig senseVoice,
                              Object dolphin, Object zipformerCtc, Object canary, Object wenetCtc,
                              Object omnilingual, Object teleSpeech, int numThreads, boolean debug,
                              String provider, String modelType, String tokens, String modelingUnit,
                              String bpeVocab) {
        this.senseVoice = senseVoice;
        this.numThreads = numThreads;
        this.debug = debug;
        this.provider = provider;
        this.tokens = tokens;
    }
}
