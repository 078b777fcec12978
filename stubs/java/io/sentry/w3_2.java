// Stand-in for SentryTracer.FinishStatus under its R8 name (private in the served sentry 8.47.0):
// whether the tracer is finishing (a) and the status to finish with (b).
package io.sentry;

public final class w3_2 {
    public boolean a;
    public SpanStatus b;

    public w3_2(boolean a, SpanStatus b) {
        this.a = a;
        this.b = b;
    }
}
