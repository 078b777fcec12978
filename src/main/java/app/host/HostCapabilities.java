package app.host;

import android.os.Build;

import com.obnevio.gaganote.MainActivity;

/**
 * What the host can do for the canvas on this device: the managed buffer presenter (API 31+),
 * surfaces that follow attachment (API 34+), buffer transform hints (API 35+) and retained frames.
 */
public final class HostCapabilities {
    public final boolean managedBuffer;
    public final boolean surfaceFollowsAttachment;
    public final boolean transformHint;
    public final boolean retainedFrame;

    public HostCapabilities(boolean managedBuffer, boolean surfaceFollowsAttachment, boolean transformHint, boolean retainedFrame) {
        this.managedBuffer = managedBuffer;
        this.surfaceFollowsAttachment = surfaceFollowsAttachment;
        this.transformHint = transformHint;
        this.retainedFrame = retainedFrame;
    }

    public static HostCapabilities of(MainActivity activity) {
        int sdk = Build.VERSION.SDK_INT;
        return new HostCapabilities(sdk >= 31, sdk >= 34, sdk >= 35, activity.supportsRetainedFrame());
    }
}
