package app.crash;

/** Its class object is the lock around reads and writes of the push preferences. */
public final class PushPreferences {
    private PushPreferences() {
    }
}
