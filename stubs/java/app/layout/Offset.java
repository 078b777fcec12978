// Stand-in for a media3 event value under the name the code gives it (media3 1.4.1 has no public
// type that fits): an offset (dx, dy) that a listener event adds to its receiver.
package app.layout;

public final class Offset {
    public final int dx;
    public final int dy;

    public Offset(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
