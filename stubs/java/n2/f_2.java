// Stand-in for media3's package-private TtmlRegion (R8 name n2.f_2; androidx.media3 1.4.1 does not
// expose it): where a TTML region puts its cues. Read by ShareManager.getCues: b position, c line,
// d lineType, e lineAnchor, f width, g height, h textSizeType, i textSize, j verticalType.
package n2;

public final class f_2 {
    public final String a;
    public final float b;
    public final float c;
    public final int d;
    public final int e;
    public final float f;
    public final float g;
    public final int h;
    public final float i;
    public final int j;

    public f_2(String id, float position, float line, int lineType, int lineAnchor, float width, float height, int textSizeType, float textSize, int verticalType) {
        this.a = id;
        this.b = position;
        this.c = line;
        this.d = lineType;
        this.e = lineAnchor;
        this.f = width;
        this.g = height;
        this.h = textSizeType;
        this.i = textSize;
        this.j = verticalType;
    }
}
