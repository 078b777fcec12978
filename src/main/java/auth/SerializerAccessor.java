/*
 * Returns the single shared serializer for the request that verifies a one-time code for a bound
 * account.
 */
package auth;

public final class SerializerAccessor {
    public final ma.a serializer() {
        return VerifyOneTimeCodeForBoundRequestSerializer.INSTANCE;
    }
}
