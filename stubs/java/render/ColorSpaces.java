// Stand-in for androidx.graphics-core's canvas buffered renderer (API 29 implementation; not
// served): a HardwareRenderer drawing a RenderNode into an ImageReader, and a render request that
// draws one frame and hands the produced image to a callback on an executor.
package render;

import android.graphics.ColorSpace;
import android.graphics.HardwareRenderer;
import android.graphics.PixelFormat;
import android.graphics.RenderNode;
import android.hardware.HardwareBuffer;
import android.media.Image;
import android.media.ImageReader;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public final class ColorSpaces {
    public static final ColorSpace defaultColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);

    public final Renderer renderer;
    public final RenderRequest decoder;
    final ImageReader reader;

    public ColorSpaces(int width, int height, int maxImages, long usage) {
        this.reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, maxImages, usage);
        this.renderer = new Renderer(this.reader);
        this.decoder = new RenderRequest(this);
    }

    public void close() {
        renderer.hardwareRenderer.destroy();
        reader.close();
    }

    public static final class Renderer {
        final HardwareRenderer hardwareRenderer = new HardwareRenderer();

        Renderer(ImageReader reader) {
            hardwareRenderer.setSurface(reader.getSurface());
        }

        public void attach(RenderNode node) {
            hardwareRenderer.setContentRoot(node);
        }
    }

    public static final class RenderRequest {
        private final ColorSpaces owner;
        public ColorSpace colorSpace;
        public int priority;
        public boolean reuseBitmap;

        RenderRequest(ColorSpaces owner) {
            this.owner = owner;
        }

        /** Draws one frame; callback gets a Result once the frame is committed. */
        public void execute(Executor executor, Consumer<Object> callback) {
            owner.renderer.hardwareRenderer.createRenderRequest()
                .setFrameCommitCallback(executor, () -> {
                    Image image = owner.reader.acquireLatestImage();
                    callback.accept(new Result(image != null ? image.getHardwareBuffer() : null, image));
                })
                .syncAndDraw();
        }
    }

    /** The drawn frame: its hardware buffer and the image holding it (close when done). */
    public static final class Result {
        public final HardwareBuffer hardwareBuffer;
        public final Image image;
        /** Fence to wait on before reading hardwareBuffer; null when the frame is already complete. */
        public androidx.hardware.SyncFenceCompat fence;

        public Result(HardwareBuffer hardwareBuffer, Image image) {
            this.hardwareBuffer = hardwareBuffer;
            this.image = image;
        }
    }
}
