/*
 * Value object describing one picked import file by local path, display name and optional MIME
 * type, compared, hashed and printed by those fields.
 */
package app.filepicker;

import kotlin.jvm.internal.Intrinsics;

public final class PickedImportFile {

    public final String localPath;

    public final String displayName;

    /**
     * May be null; equals treats two null MIME types as equal and hashCode counts a null one as 0.
     */
    public final String mimeType;

    public PickedImportFile(String localPath, String displayName, String mimeType) {
        this.localPath = localPath;
        this.displayName = displayName;
        this.mimeType = mimeType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PickedImportFile)) {
            return false;
        }
        PickedImportFile pickedImportFile = (PickedImportFile) obj;
        return this.localPath.equals(pickedImportFile.localPath) && this.displayName.equals(pickedImportFile.displayName) && Intrinsics.areEqual(this.mimeType, pickedImportFile.mimeType);
    }

    @Override
    public final int hashCode() {
        int partial = android.support.v4.media.session.a.l(this.localPath.hashCode() * 31, this.displayName, 31);
        String str = this.mimeType;
        return (partial + (str == null ? 0 : str.hashCode())) * 31;
    }

    @Override
    public final String toString() {
        // typeIdentifier is always printed as null because the class has no such field.
        return "PickedImportFile(localPath=" + this.localPath + ", displayName=" + this.displayName + ", mime=" + this.mimeType + ", typeIdentifier=null)";
    }
}
