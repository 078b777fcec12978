/*
 * Logs each uncaught exception and, when the "crashes" setting is enabled, wraps it into a crash
 * report that the module handles, then passes the exception to the earlier handler.
 */
package app.crash;

import report.CrashReport;

public final class CrashForwarder implements Thread.UncaughtExceptionHandler {
    public final CrashModule module;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashForwarder(CrashModule module, Thread.UncaughtExceptionHandler previousHandler) {
        this.module = module;
        this.previousHandler = previousHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        CrashModule crashModule = module;
        crashModule.logger.log("[ModuleCrash] Uncaught crash handler triggered");
        // Reporting is skipped when crashes are disabled, but the log line and the chaining below
        // still run.
        if (crashModule.config.isEnabled("crashes")) {
            Throwable wrapperThrowable = crashModule.wrapThrowable(e);
            CrashReport report = crashModule.createReport(wrapperThrowable, false, false, null);
            crashModule.logger.log("[ModuleCrash] Calling crashFilterCheck");
            crashModule.handleReport(report, false);
        }

        // Hand the crash on to the handler that was installed before this one
        Thread.UncaughtExceptionHandler previous = previousHandler;
        // With no earlier handler, nothing happens after reporting.
        if (previous != null) {
            // The original throwable is forwarded here, not the wrapped one used for the report.
            previous.uncaughtException(thread, e);
        }
    }
}
