package app.crash;

import consent.ConsentFacade;

/**
 * The Minerix analytics SDK instance (see ApiSyncHandler.instance): its logger, consent store,
 * request queue and the last push-token registration, used to drop repeats.
 */
public final class AuthCodec {
    /** Read before the instance is used; the value itself is not used. */
    public static int STATE;

    /** The SDK's modules that other parts read. */
    public static final class Modules {
        public final AcceptedResult consentProvider;

        Modules(AcceptedResult consentProvider) {
            this.consentProvider = consentProvider;
        }
    }

    public final ModuleLogger logger = new ModuleLogger();
    public final Modules moduleHolder = new Modules(new AcceptedResult(logger));
    public final RequestQueue connectionQueue = new RequestQueue(logger, moduleHolder.consentProvider);
    /** Set once the SDK has been initialized. */
    public volatile boolean initialized;
    public long lastRegistrationTime;
    public String lastRegistrationToken;
    public int lastRegistrationProvider;

    public ConsentFacade consentInterface() {
        return new ConsentFacade(moduleHolder.consentProvider);
    }
}
