/*
 * Describes one media file produced by the picker: the local path, the display name and the MIME
 * type. PickerTask casts successful ImagePickerUtils.pickMedia outcomes to this type and collects
 * them, and equality covers all three fields.
 */
package app.imagepicker;

public final class PickedImageFile {
    public final String displayName;
    public final String localPath;
    public final String mimeType;

    /**
     * The parameter order is localPath, displayName, mimeType, which differs from the order the
     * fields are declared in.
     */
    public PickedImageFile(String localPath, String displayName, String mimeType) {
        this.localPath = localPath;
        this.displayName = displayName;
        this.mimeType = mimeType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof PickedImageFile)) {
                return false;
            }
            PickedImageFile file = (PickedImageFile)other;
            // All three strings must be equal. A different display name alone is enough to make
            // two files unequal.
            if (!this.localPath.equals(file.localPath) || !this.displayName.equals(file.displayName) || !this.mimeType.equals(file.mimeType)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Same hashing scheme as OutputImageFormat: localPath.hashCode() * 31, combined with
        // displayName through the helper, plus mimeType.hashCode().
        return this.mimeType.hashCode() + android.support.v4.media.session.a.l(this.localPath.hashCode() * 31, this.displayName, 31);
    }

    @Override
    public final String toString() {
        return "PickedImageFile(localPath=" + this.localPath + ", displayName=" + this.displayName + ", mimeType=" + this.mimeType + ")";
    }
}
