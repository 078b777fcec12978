// Stand-in for androidx.graphics:graphics-core BufferInfo (not served by any registry): size and
// GL frame buffer id of the buffer a frame is drawn into.
package androidx.graphics.lowlatency;

public final class BufferInfo {
    private final int width;
    private final int height;
    private final int frameBufferId;

    public BufferInfo(int width, int height, int frameBufferId) {
        this.width = width;
        this.height = height;
        this.frameBufferId = frameBufferId;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getFrameBufferId() {
        return this.frameBufferId;
    }
}
