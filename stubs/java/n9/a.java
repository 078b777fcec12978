// Stand-in for kotlin-stdlib's internal ReflectSdkVersion under its R8 name: a is the Android SDK
// version read from android.os.Build.VERSION.SDK_INT, or null off Android.
package n9;

public final class a {
    public static final Integer a = sdkVersion();

    private a() {
    }

    private static Integer sdkVersion() {
        try {
            Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            return value instanceof Integer ? (Integer) value : null;
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
