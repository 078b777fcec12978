package app.asr;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches the members that the served Sentry keeps private, for the Sentry-internal kinds of the
 * merged classes (MainThreadTask, DispatchLambda, ChannelHandler): each kind names the served class
 * and the field or method that holds its state or does its step.
 */
public final class SentryInternals {
    private SentryInternals() {
    }

    /** The field name that type declares, read on owner. */
    public static Object get(Class<?> type, Object owner, String name) {
        try {
            return field(type, name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }

    /** Sets the field name that type declares on owner. */
    public static void set(Class<?> type, Object owner, String name, Object value) {
        try {
            field(type, name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Calls the method name that type declares with as many parameters as args holds, on owner
     * (null for a static one). What the method throws reaches the caller unwrapped.
     */
    public static Object call(Class<?> type, Object owner, String name, Object... args) {
        try {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    method.setAccessible(true);
                    return method.invoke(owner, args);
                }
            }
            throw new NoSuchMethodException(type.getName() + "." + name);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
