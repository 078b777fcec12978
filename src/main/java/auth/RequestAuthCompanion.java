/*
 * Returns the shared RequestAuthSerializer instance as the serializer for RequestAuth.
 */
package auth;

public final class RequestAuthCompanion {
    public final ma.a serializer() {
        return RequestAuthSerializer.instance;
    }
}
