// Stand-in for a Sentry Android internal (8.47.0) under its R8 name; the served AARs expose no public equivalent.
// The trace context handed to the native scope: trace id (a_3) and span id (b).
package io.sentry;

import io.sentry.protocol.SentryId;

public class b4_2 {
    public SentryId a_3;
    public SpanId b;
}
