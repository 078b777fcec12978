// Stand-in for sherpa-onnx (com.k2fsa.sherpa.onnx), which no registry serves: only the members the app calls.
// The stand-in has no model: a window of samples is speech when its energy (RMS) passes a fixed level. A
// segment opens at the first speech window and closes after minSilenceDuration of silence, at
// maxSpeechDuration or on flush(); it holds the samples up to its last speech window, and one shorter than
// minSpeechDuration is dropped.
package com.k2fsa.sherpa.onnx;

import android.content.res.AssetManager;
import java.util.ArrayDeque;
import java.util.Arrays;

public final class Vad {
    /** The RMS above which a window is speech (-40 dBFS). */
    private static final double SPEECH_LEVEL = 0.01;
    private final VadModelConfig config;
    private final ArrayDeque<SpeechSegment> segments = new ArrayDeque<>();
    /** The open segment's samples (null when none is open), how many it holds and how many end in speech. */
    private float[] open;
    private int openLength;
    private int speechLength;
    private int openStart;
    /** Samples accepted since the last reset: the start of the next window. */
    private int position;

    public Vad(AssetManager assetManager, VadModelConfig config) {
        this.config = config;
    }

    public void acceptWaveform(float[] samples) {
        TenVadModelConfig model = config.tenVadModelConfig;
        for (int from = 0; from < samples.length; from += model.windowSize) {
            int to = Math.min(from + model.windowSize, samples.length);
            double energy = 0;
            for (int i = from; i < to; i++) {
                energy += samples[i] * samples[i];
            }
            boolean speech = Math.sqrt(energy / (to - from)) > SPEECH_LEVEL;
            if (open == null && speech) {
                open = new float[config.sampleRate];
                openLength = 0;
                openStart = position + from;
            }
            if (open != null) {
                if (openLength + to - from > open.length) {
                    open = Arrays.copyOf(open, open.length * 2);
                }
                System.arraycopy(samples, from, open, openLength, to - from);
                openLength += to - from;
                speechLength = speech ? openLength : speechLength;
                if (openLength - speechLength >= model.minSilenceDuration * config.sampleRate
                        || openLength >= model.maxSpeechDuration * config.sampleRate) {
                    flush();
                }
            }
        }
        position += samples.length;
    }

    public boolean empty() {
        return segments.isEmpty();
    }

    public SpeechSegment front() {
        return segments.element();
    }

    public void pop() {
        segments.poll();
    }

    public void clear() {
        segments.clear();
    }

    public void reset() {
        open = null;
        position = 0;
    }

    /** Closes the open segment, keeping it if it is long enough. */
    public void flush() {
        if (open != null && speechLength >= config.tenVadModelConfig.minSpeechDuration * config.sampleRate) {
            segments.add(new SpeechSegment(openStart, Arrays.copyOf(open, speechLength)));
        }
        open = null;
    }

    public void release() {
    }
}
