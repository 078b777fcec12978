// Stand-in for the state of SentryTracer under its R8 name that its span-finished callback uses
// (private in the served sentry 8.47.0): the performance collector (q), the finish status (f), the
// transaction options (r) and the child spans (c); o() schedules the idle finish and u() finishes,
// both on the tracer itself.
package io.sentry;

import java.util.List;

public class x3 {
    public final SentryTracer tracer;
    public CompositePerformanceCollector q;
    public w3_2 f = new w3_2(false, null);
    public TransactionOptions r = new TransactionOptions();

    public x3(SentryTracer tracer) {
        this.tracer = tracer;
        this.c = tracer.getChildren();
    }

    public final List<Span> c;

    public void o() {
        tracer.scheduleFinish();
    }

    public void u(SpanStatus status, SentryDate timestamp) {
        tracer.finish(status, timestamp);
    }
}
