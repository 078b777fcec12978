package app.canvas;

import kotlin.jvm.functions.Function0;

/**
 * HarmonyOS system properties read through the readers in RenderBackend.
 */
public final class HarmonyOsProps {
    private HarmonyOsProps() {
    }

    /**
     * Returns what the reader returns, or null when it throws.
     */
    public static String read(Function0 reader) {
        try {
            return (String) reader.invoke();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
