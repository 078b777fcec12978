/*
 * Header callback for ImageDecoder that asks for sRGB output and a fixed allocator. When the
 * shared holder has a DecodeTarget, it then passes that target's handle with the image's width and
 * height to FlutterJNI.b.
 */
package app.imagedecode;

import app.surface.AtomicHolder;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.util.Size;

import app.engine.DecodeTarget;

import io.flutter.embedding.engine.FlutterJNI;

public final class ImageHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final AtomicHolder holder;

    public ImageHeaderListener(AtomicHolder atomicHolder) {
        this.holder = atomicHolder;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        imageDecoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
        imageDecoder.setAllocator(1);
        // The holder may be empty, in which case only the decoder settings are applied.
        DecodeTarget target = (DecodeTarget) this.holder.value;
        if (target != null) {
            Size size = imageInfo.getSize();
            int width = size.getWidth();
            int height = size.getHeight();
            FlutterJNI.b(target.handle, width, height);
        }
    }
}
