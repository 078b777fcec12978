package kinds;

import app.crash.ModuleLogger;

import java.lang.reflect.Method;

/**
 * Reflection helpers (so optional SDKs need not be on the class path) and the tablet rule.
 */
public final class DescriptorKind {
    private DescriptorKind() {
    }

    /** True when the class can be loaded. */
    public static boolean classExists(String className, ModuleLogger logger) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            ModuleLogger.verbose("[Reflection] class not found: " + className);
            return false;
        }
    }

    /**
     * Calls the public method methodName of className on target (null for a static method) with
     * args, matching the method by name and argument count. Any failure is logged and gives null.
     */
    public static Object invokeMethod(String className, Object target, String methodName, ModuleLogger logger, Object... args) {
        try {
            Class<?> cls = Class.forName(className);
            for (Method method : cls.getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                    return method.invoke(target, args);
                }
            }
            logger.error("[Reflection] no method " + methodName + " in " + className, null);
            return null;
        } catch (Throwable error) {
            logger.error("[Reflection] calling " + className + "." + methodName + " failed", error);
            return null;
        }
    }

    /** Calls the static method methodName(argType) of className with arg. Any failure is logged and gives null. */
    public static Object invokeStatic(String className, String methodName, ModuleLogger logger, Object arg, Class<?> argType) {
        try {
            return Class.forName(className).getMethod(methodName, argType).invoke(null, arg);
        } catch (Throwable error) {
            logger.error("[Reflection] calling " + className + "." + methodName + " failed", error);
            return null;
        }
    }

    /**
     * A device is a tablet when the configuration says large or xlarge, when its smallest width
     * is at least 600 dp, or when the physical screen diagonal is at least 7 inches.
     */
    public static boolean isTablet(int fullWidth, int fullHeight, float density, int densityDpi, float xdpi, float ydpi,
                                   boolean largeLayout, int smallestWidthDp) {
        if (largeLayout || smallestWidthDp >= 600) {
            return true;
        }
        if (xdpi <= 0f || ydpi <= 0f) {
            return false;
        }
        double widthInches = fullWidth / (double) xdpi;
        double heightInches = fullHeight / (double) ydpi;
        return Math.sqrt(widthInches * widthInches + heightInches * heightInches) >= 7.0;
    }
}
