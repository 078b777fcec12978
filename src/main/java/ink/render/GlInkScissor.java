package ink.render;

import android.support.v4.media.session.a;
import text.StringBuilders;

public final class GlInkScissor {
    public final int height;
    public final int width;
    public final int x;
    public final int y;

    /**
     * Arguments are x, y, width and height, the same order glScissor takes. Any int is accepted,
     * including negative sizes, and equality compares all four.
     */
    public GlInkScissor(int i, int i2, int i3, int i4) {
        this.x = i;
        this.y = i2;
        this.width = i3;
        this.height = i4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GlInkScissor)) {
            return false;
        }
        GlInkScissor glInkScissor = (GlInkScissor) obj;
        return this.x == glInkScissor.x && this.y == glInkScissor.y && this.width == glInkScissor.width && this.height == glInkScissor.height;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.height) + a.j(this.width, a.j(this.y, Integer.hashCode(this.x) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return StringBuilders.startIntFields(this.x, "GlInkScissor(x=", this.y, ", y=", ", width=").append(this.width).append(", height=").append(this.height).append(")").toString();
    }
}
