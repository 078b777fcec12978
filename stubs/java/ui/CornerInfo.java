// Stand-in for androidx.core's RoundedCornerCompat under the name the code uses: a display corner's
// position (0 top-left, clockwise to 3), radius and centre. The build's androidx.core is 1.5.0; the
// first served one that holds the class, 1.17.0, has res (android:lStar) that don't link against the
// API-29 framework-res aapt is given (see README).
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
