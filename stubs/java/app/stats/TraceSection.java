// Stand-in for an Alipay SDK internal under its R8 name (the SDK is not served): the trace value a
// request packet carries. The stand-in SDK has no trace for a call, so it is empty.
package app.stats;

import android.content.Context;
import tracking.StatsContext;

public final class TraceSection {
    private TraceSection() {
    }

    public static String getTraceValue(Context context, StatsContext statsContext) {
        return "";
    }
}
