/*
 * Channel result callback that only logs the outcome of one named step under the
 * gpuAttributionAutomation tag. Success is logged at info level with the result as text;
 * not-implemented and error are logged as warnings.
 */
package app.canvas;

import app.log.AppLogger;
import io.flutter.plugin.common.MethodChannel;

public final class GpuAttributionResult implements MethodChannel.Result {
    public final String step;

    public GpuAttributionResult(String step) {
        this.step = step;
    }

    @Override
    public final void success(Object result) {
        AppLogger.info("gpuAttributionAutomation", d9.v_2.m(
                new c9.e_2("step", step),
                new c9.e_2("result", String.valueOf(result))), 4);
    }

    @Override
    public final void notImplemented() {
        AppLogger.warnDefaults("gpuAttributionAutomation", d9.v_2.m(
                new c9.e_2("step", step),
                new c9.e_2("error", "not_implemented")), null, 12);
    }

    @Override
    public final void error(String errorCode, String message, Object details) {
        // Throws NullPointerException on a null code before anything is logged; message may be
        // null.
        errorCode.getClass();
        AppLogger.warnDefaults("gpuAttributionAutomation", d9.v_2.m(
                new c9.e_2("step", step),
                new c9.e_2("code", errorCode),
                new c9.e_2("message", message)), null, 12);
    }
}
