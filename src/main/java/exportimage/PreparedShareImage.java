/*
 * Pairs the cached copy of an exported image with the content URI that exposes it. The share task
 * grants that URI to the chosen app, and it deletes the file's parent folder when the share is
 * cancelled or fails.
 */
package exportimage;

import android.net.Uri;

import java.io.File;

public final class PreparedShareImage {
    public final File file;
    public final Uri uri;

    public PreparedShareImage(Uri uri, File file) {
        this.uri = uri;
        this.file = file;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreparedShareImage)) {
            return false;
        }
        PreparedShareImage preparedShareImage = (PreparedShareImage) other;
        return this.uri.equals(preparedShareImage.uri) && this.file.equals(preparedShareImage.file);
    }

    /**
     * Both fields must be non-null, since hashCode and equals call methods on them.
     */
    public final int hashCode() {
        return this.file.hashCode() + (this.uri.hashCode() * 31);
    }

    public final String toString() {
        return "PreparedShareImage(uri=" + this.uri + ", file=" + this.file + ')';
    }
}
