package app.surface;

/**
 * Slots of a bound service: the context it was bound from, the ServiceConnection, and the
 * service interface the connection puts in once connected (null while disconnected). kind tells
 * which service it holds (6: the device-id service).
 */
public final class ServiceHolder {
    public final int kind;
    public final boolean shared;
    public Object context;
    public Object serviceConnection;
    public volatile Object service;

    public ServiceHolder(int kind, boolean shared) {
        this.kind = kind;
        this.shared = shared;
    }
}
