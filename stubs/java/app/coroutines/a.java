// Stand-in for ktor's ClientEngineClosedException under its R8 name (ktor-client-core, served;
// its own takes no message): the engine's job is gone or no longer active.
package app.coroutines;

public final class a extends IllegalStateException {
    public a(String message) {
        super(message);
    }
}
