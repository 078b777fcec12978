package session;

/**
 * The account server's base URL and the consumer key and secret that sign auth requests, as set
 * through setHostInfo. current() is null until they are set.
 */
public final class ConsumerSession {
    private static volatile ConsumerSession current;

    public final String baseUrl;
    public final String consumerKey;
    public final String consumerSecret;

    public ConsumerSession(String baseUrl, String consumerKey, String consumerSecret) {
        this.baseUrl = baseUrl;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    public static ConsumerSession current() {
        return current;
    }

    public static void update(ConsumerSession session) {
        current = session;
    }
}
