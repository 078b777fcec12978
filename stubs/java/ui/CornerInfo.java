// Stand-in for androidx.core's RoundedCornerCompat (the served core 1.5.0 predates it) under the
// name the code uses: a display corner's position (0 top-left, clockwise to 3), radius and centre.
package ui;

import android.graphics.Point;

public final class CornerInfo {
    public final int position;
    public final int radius;
    public final Point center;

    public CornerInfo(int position, int radius, Point center) {
        this.position = position;
        this.radius = radius;
        this.center = center;
    }
}
