/*
 * Value type pairing a Bitmap.CompressFormat with a file extension and a MIME type. equals,
 * hashCode and toString use all three fields, so two formats with the same encoder but different
 * extensions are unequal.
 */
package app.imagepicker;

import android.graphics.Bitmap;

import app.text.StringBuilders;

public final class OutputImageFormat {
    public final Bitmap.CompressFormat compressFormat;
    public final String extension;
    public final String mimeType;

    public OutputImageFormat(Bitmap.CompressFormat compressFormat, String extension, String mimeType) {
        // Only compressFormat is null-checked here; getClass() throws NullPointerException when it
        // is null.
        compressFormat.getClass();
        this.compressFormat = compressFormat;
        this.extension = extension;
        this.mimeType = mimeType;
    }

    @Override
    public final boolean equals(Object other) {
        // An identical reference returns true at once. Otherwise compressFormat must be the same
        // enum constant (compared with !=), and extension and mimeType must match by string
        // equality.
        if (this != other) {
            if (!(other instanceof OutputImageFormat)) {
                return false;
            }
            OutputImageFormat format = (OutputImageFormat)other;
            if (this.compressFormat != format.compressFormat || !this.extension.equals(format.extension) || !this.mimeType.equals(format.mimeType)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from compressFormat.hashCode() * 31, folds in extension through the helper, then
        // adds mimeType.hashCode(). Equal objects therefore get equal hashes.
        return this.mimeType.hashCode() + android.support.v4.media.session.a.l(this.compressFormat.hashCode() * 31, this.extension, 31);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("OutputImageFormat(compressFormat=");
        stringBuilder.append((Object)this.compressFormat);
        stringBuilder.append(", extension=");
        stringBuilder.append(this.extension);
        stringBuilder.append(", mimeType=");
        // The mimeType value and the closing parenthesis are passed together to
        // StringBuilders.appendTail, which returns the finished text.
        return StringBuilders.appendTail(stringBuilder, this.mimeType, ")");
    }
}
