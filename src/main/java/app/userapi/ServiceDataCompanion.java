/*
 * Returns the shared ServiceDataSerializer instance for the ServiceData type.
 */
package app.userapi;

public final class ServiceDataCompanion {
    public final ma.a serializer() {
        return ServiceDataSerializer.INSTANCE;
    }
}
