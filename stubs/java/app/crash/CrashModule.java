// Stand-in for the crash module of the bundled analytics SDK (Minerix, Countly-like), which no
// registry serves: its logger, its feature switches and the crash reports it has handled.
package app.crash;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import report.CrashReport;

public class CrashModule {
    /** The SDK's feature switches ("crashes", ...): a feature is on once it is listed. */
    public static final class Config {
        public final Set<String> enabledFeatures = new HashSet<>();

        public boolean isEnabled(String feature) {
            return enabledFeatures.contains(feature);
        }
    }

    public final ModuleLogger logger = new ModuleLogger();
    public final Config config = new Config();
    /** The handled reports, oldest first. */
    public final List<CrashReport> reports = new ArrayList<>();

    public Throwable wrapThrowable(Throwable error) {
        return error;
    }

    public CrashReport createReport(Throwable error, boolean handled, boolean nativeCrash, Object segmentation) {
        return new CrashReport(error, handled, nativeCrash, segmentation);
    }

    public void handleReport(CrashReport report, boolean handled) {
        synchronized (reports) {
            reports.add(report);
        }
    }
}
