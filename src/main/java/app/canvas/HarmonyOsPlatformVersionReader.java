package app.canvas;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Returns the first non-blank platform version read through the two property classes, or null
 * when neither gives one.
 */
public final class HarmonyOsPlatformVersionReader extends FunctionReferenceImpl implements Function0 {

    public static final HarmonyOsPlatformVersionReader instance = new HarmonyOsPlatformVersionReader(0, RenderBackend.class, "readHarmonyOsPlatformVersion", "readHarmonyOsPlatformVersion()Ljava/lang/String;", 1);

    public HarmonyOsPlatformVersionReader(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {

        String[] classNames = new String[]{
                "com.huawei.android.os.SystemPropertiesEx",
                "android.os.SystemProperties",
        };

        String result = null;

        // Each class name is read through PlatformProbe's version reader; blank and missing
        // values are skipped.
        for (String className : classNames) {
            String version = (String) PlatformProbe.PLATFORM_VERSION_READER.invoke(className);
            if (version != null && !StringsKt.isBlank(version)) {
                result = version;
                break;
            }
        }

        return result;
    }
}
