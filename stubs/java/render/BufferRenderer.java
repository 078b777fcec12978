// Stand-in for androidx.graphics-core's redraw strategy of the API 29 canvas buffered renderer
// (internal, not served): how many images the renderer keeps.
package render;

public interface BufferRenderer {
    int maxImages();
}
