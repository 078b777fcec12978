/*
 * Stateless two-argument Kotlin lambda, shared through INSTANCE, that logs a stroke input name and
 * its details map at debug level under the HomePage tag.
 */
package app.canvas;

import java.util.Map;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import app.log.AppLogger;

// Forwards a native stroke input event to the debug log.
public final class StrokeInputLogger extends Lambda implements Function2 {

    public static final StrokeInputLogger INSTANCE = new StrokeInputLogger(2);

    public StrokeInputLogger(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object nameValue, Object detailsValue) {
        // The name must be a non-null String; a null name reaches String.concat, which throws
        // NullPointerException.
        String name = (String) nameValue;
        Map map = (Map) detailsValue;
        AppLogger.log("debug", "nativeStrokeInput: ".concat(name), "HomePage", map);
        return Unit.INSTANCE;
    }
}
