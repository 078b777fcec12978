package android.support.v4.media.session;

/**
 * Small shared helpers that the code calls under this name: hash-code steps (add a field's hash
 * to the running value, then multiply) and string-building steps used by toString methods.
 */
public final class a {
    private a() {
    }

    /** (acc + Float.hashCode(value)) * mul. */
    public static int i(int acc, int mul, float value) {
        return (acc + Float.hashCode(value)) * mul;
    }

    /** (acc + Integer.hashCode(value)) * mul. */
    public static int j(int value, int acc, int mul) {
        return (acc + Integer.hashCode(value)) * mul;
    }

    /** (acc + Boolean.hashCode(value)) * mul. */
    public static int k(int acc, int mul, boolean value) {
        return (acc + Boolean.hashCode(value)) * mul;
    }

    /** (acc + value.hashCode()) * mul. */
    public static int l(int acc, String value, int mul) {
        return (acc + value.hashCode()) * mul;
    }

    /** prefix + value + suffix. */
    public static String n(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix + value + middle + tail, as one string. */
    public static String o(String prefix, Object value, String middle, String tail) {
        return prefix + value + middle + tail;
    }

    /** Appends value and suffix to sb and returns the whole text. */
    public static String p(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** ktor LogLevel as 1 + ordinal (ALL, HEADERS, BODY, INFO, NONE): does it log the request line? */
    public static boolean g(int level) {
        return level >= 1 && level <= 4;
    }

    /** ktor LogLevel as 1 + ordinal (ALL, HEADERS, BODY, INFO, NONE): does it log headers? */
    public static boolean f(int level) {
        return level == 1 || level == 2;
    }

    /** Puts the two header pairs and returns the stored auth token for the authToken header. */
    public static String q(java.util.Map map, String key, String value, String otherKey, String otherValue) {
        map.put(key, value);
        map.put(otherKey, otherValue);
        return auth.AuthSession.getToken();
    }

    /** A new header map (the argument is the coroutine's resume value, unused). */
    public static java.util.LinkedHashMap t(Object unused) {
        return new java.util.LinkedHashMap();
    }

    /** A client config that the given block has set up (ktor's HttpClientConfig). */
    public static x7.ClientConfig v(kotlin.jvm.functions.Function1 block) {
        x7.ClientConfig config = new x7.ClientConfig();
        block.invoke(config.config);
        return config;
    }

    /** Installs a plugin through its install block. */
    public static void B(x7.ClientConfig config, kotlin.jvm.functions.Function1 install) {
        install.invoke(config.config);
    }

    public static void D(x7.ClientConfig config, kotlin.jvm.functions.Function1 install) {
        install.invoke(config.config);
    }

    public static void A(x7.ClientConfig config, kotlin.jvm.functions.Function1 install) {
        install.invoke(config.config);
    }

    public static void z(x7.ClientConfig config, kotlin.jvm.functions.Function1 install) {
        install.invoke(config.config);
    }

    /** The network client over the built engine and client, bound to the client's job. */
    public static app.pay.NetworkClient u(io.ktor.client.engine.HttpClientEngine engine, kotlinx.coroutines.Job job, x7.c_2 client) {
        return new app.pay.NetworkClient(engine, job, client.client);
    }

    /** A builder holding prefix, the value, the middle text and the next value. */
    public static StringBuilder r(long value, String prefix, String middle, String next) {
        return new StringBuilder(prefix).append(value).append(middle).append(next);
    }
}
