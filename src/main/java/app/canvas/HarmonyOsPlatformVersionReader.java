package app.canvas;

import kotlin.jvm.functions.Function0;

import t9.f_2;

/**
 * Returns the first item the filtered sequence yields from the two property class names, or null
 * when it yields none. The result is cast to String.
 */
public final class HarmonyOsPlatformVersionReader extends f_2 implements Function0 {

    public static final HarmonyOsPlatformVersionReader instance = new HarmonyOsPlatformVersionReader(0, RenderBackend.class, "readHarmonyOsPlatformVersion", "readHarmonyOsPlatformVersion()Ljava/lang/String;", 1);

    public HarmonyOsPlatformVersionReader(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {

        aa.g_2 classNicknames = d9.i_2.q(new String[]{
                "com.huawei.android.os.SystemPropertiesEx",
                "android.os.SystemProperties",
        });

        aa.f_2 classesSequence = new aa.f_2(2, classNicknames);

        aa.k_2 isNonBlank = new aa.k_2(0);

        aa.d_2 filteredSequence = new aa.d_2(classesSequence, false, isNonBlank);

        aa.c_2 filteredIterator = new aa.c_2(filteredSequence);

        String result = null;

        if (filteredIterator.hasNext()) {
            result = (String) filteredIterator.next();
        }

        return result;
    }
}
