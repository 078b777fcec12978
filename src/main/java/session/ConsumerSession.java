package session;

/**
 * The account server's base URL and the consumer key and secret that sign auth requests, as set
 * through setHostInfo. current() is null until they are set. The call bodies read this one store
 * under several names (ServerConfig, ConfigStore, SessionStore, AuthSurface), through current's
 * getters and the load flags, which only record that a caller asked for it.
 */
public final class ConsumerSession {
    private static volatile ConsumerSession session;
    public static final Current current = new Current();
    public static final Current holder = current;
    public static boolean isLoaded;
    public static boolean initialized;
    public static boolean isInitialized;

    public final String baseUrl;
    public final String consumerKey;
    public final String consumerSecret;

    public ConsumerSession(String baseUrl, String consumerKey, String consumerSecret) {
        this.baseUrl = baseUrl;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    /** The base URL, as the call bodies that name it host read it. */
    public String getHost() {
        return baseUrl;
    }

    public static ConsumerSession current() {
        return session;
    }

    public static void update(ConsumerSession next) {
        session = next;
    }

    public static void load() {
        isLoaded = true;
    }

    public static void init() {
        initialize();
    }

    public static void initialize() {
        initialized = true;
        isInitialized = true;
    }

    /** The current session, read as current.get() or current.value. */
    public static final class Current {
        public ConsumerSession get() {
            return session;
        }

        public ConsumerSession getValue() {
            return session;
        }
    }
}
