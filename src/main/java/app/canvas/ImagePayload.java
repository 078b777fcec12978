/*
 * Immutable pair of an Android Image and a HardwareBuffer. Equality and hashing delegate to both
 * objects' own equals and hashCode, so both must be non-null or those methods throw.
 */
package app.canvas;

import android.hardware.HardwareBuffer;
import android.media.Image;

public final class ImagePayload {
    public final Image image;
    public final HardwareBuffer buffer;

    public ImagePayload(Image image, HardwareBuffer buffer) {
        this.image = image;
        this.buffer = buffer;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImagePayload)) {
            return false;
        }
        ImagePayload other = (ImagePayload) obj;
        if (!this.image.equals(other.image)) {
            return false;
        }
        return this.buffer.equals(other.buffer);
    }

    @Override
    public final int hashCode() {
        return this.buffer.hashCode() +
                (this.image.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ImagePayload(image=" + this.image + ", buffer=" + this.buffer + ")";
    }
}
