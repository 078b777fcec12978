package app.canvas;

/**
 * The HarmonyOS probes that HarmonyOsBrandReader and HarmonyOsPlatformVersionReader refer to.
 */
public final class RenderBackend {
    private RenderBackend() {
    }

    public static String readHarmonyOsBrand() {
        return (String) HarmonyOsBrandReader.instance.invoke();
    }

    public static String readHarmonyOsPlatformVersion() {
        return (String) HarmonyOsPlatformVersionReader.instance.invoke();
    }
}
