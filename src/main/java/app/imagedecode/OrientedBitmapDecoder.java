/*
 * Bitmap decoder built on AtomicHolder whose kind picks the behaviour. Kind 0 uses the superclass
 * result when there is one. Otherwise it decodes the buffer's bytes itself, rotates them by the
 * header's sampleRate value in degrees and passes the bitmap with the header's channels value to
 * MapUtils.transform. Other kinds pass the superclass result straight to that transform.
 */
package app.imagedecode;

import app.surface.AtomicHolder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.engine.DecodeTarget;

import app.util.MapUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class OrientedBitmapDecoder extends AtomicHolder {
    public final int kind;

    public OrientedBitmapDecoder(DecodeTarget target, int kind) {
        super(10, target);
        this.kind = kind;
    }

    @Override
    public final Bitmap decode(ByteBuffer byteBuffer, Mp3FrameHeader frameHeader) {
        Bitmap result;
        switch (this.kind) {
            case 0:
                Bitmap decoded = super.decode(byteBuffer, frameHeader);
                if (decoded != null) {
                    result = decoded;
                } else {
                    // Copies the remaining bytes and rewinds the buffer to position 0 so it can be
                    // read again from the start.
                    int remaining = byteBuffer.remaining();
                    byte[] bytes = new byte[remaining];
                    byteBuffer.get(bytes);
                    ((Buffer) byteBuffer).rewind();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // Decodes in ARGB_8888; undecodable bytes return null without calling
                    // transform.
                    Bitmap raw = BitmapFactory.decodeByteArray(bytes, 0, remaining, options);
                    if (raw == null) {
                        return null;
                    }
                    if (frameHeader.sampleRate != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(frameHeader.sampleRate);
                        Bitmap rotated = Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), matrix, true);
                        // The unrotated source is recycled once the rotated copy exists.
                        raw.recycle();
                        result = MapUtils.transform(rotated, frameHeader.channels);
                    } else {
                        result = MapUtils.transform(raw, frameHeader.channels);
                    }
                }
                return result;
            default:
                return MapUtils.transform(super.decode(byteBuffer, frameHeader), frameHeader.channels);
        }
    }
}
