package app.crash;

/** Holds the process-wide Minerix SDK instance. */
public final class ApiSyncHandler {
    public static final AuthCodec instance = new AuthCodec();

    private ApiSyncHandler() {
    }
}
