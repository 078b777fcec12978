// Stand-in for androidx.graphics-core's single-buffered preservation strategy (internal, not
// served): one image whose content is kept between redraws.
package buffering;

import render.BufferRenderer;

public final class SingleBufferStrategy implements BufferRenderer {
    @Override
    public int maxImages() {
        return 1;
    }
}
