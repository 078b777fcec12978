// Stand-in for the private state of Sentry's ActivityFramesTracker (not reachable in the served
// AAR) under the name the code uses: its lazily created FrameMetricsAggregator.
package app.engine;

import io.sentry.util.LazyEvaluator;

public class FrameMetricsTracker {
    public LazyEvaluator aggregator;
}
