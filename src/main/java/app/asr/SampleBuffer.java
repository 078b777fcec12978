package app.asr;

import kotlin.jvm.functions.Function1;

import java.util.Arrays;

/**
 * Collects 16-bit PCM reads as floats and hands them on in whole 256-sample VAD windows. count is
 * the number of samples waiting in samples; a partial window stays until the next push (stopCapture
 * pads and flushes it).
 */
public final class SampleBuffer {
    public final int kind;
    public Object samples = new float[256];
    public int count;

    public SampleBuffer(int kind) {
        this.kind = kind;
    }

    /** Converts amount shorts to [-1, 1) floats and calls onWindow with each full 256-sample window. */
    public final void push(short[] buffer, int amount, Function1 onWindow) {
        float[] window = (float[]) samples;
        for (int i = 0; i < amount; i++) {
            window[count++] = buffer[i] / 32768.0f;
            if (count == window.length) {
                count = 0;
                onWindow.invoke(Arrays.copyOf(window, window.length));
            }
        }
    }
}
