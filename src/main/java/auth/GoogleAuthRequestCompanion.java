/*
 * Returns the shared GoogleAuthRequestSerializer instance as this type's serializer.
 */
package auth;

public final class GoogleAuthRequestCompanion {
    public final ma.a serializer() {
        return GoogleAuthRequestSerializer.instance;
    }
}
