/*
 * Returns the shared SendOneTimeCodeRequestSerializer instance as this request's serializer.
 */
package auth;

public final class SendOneTimeCodeRequestCompanion {
    public final ma.a serializer() {
        return SendOneTimeCodeRequestSerializer.instance;
    }
}
