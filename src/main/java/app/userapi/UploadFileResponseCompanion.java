/*
 * Returns the shared serializer for the upload result type.
 */
package app.userapi;

public final class UploadFileResponseCompanion {
    public final ma.a serializer() {
        return UploadFileResponseSerializer.INSTANCE;
    }
}
