/*
 * Immutable record of the pointer event that starts a stroke: the stroke id, the down time in
 * milliseconds, the pointer, tool and device ids, and the down position. Equality compares all
 * seven fields, with floats checked through Float.compare, so NaN coordinates match each other
 * while 0.0f and -0.0f do not. The hash and the string form cover the same fields.
 */
package ink.render;

import app.crash.HashMix;
import text.StringBuilders;

public final class NativeStrokeDescriptor {
    public final float downX;
    public final int pointerId;
    public final int deviceId;
    public final long androidStrokeId;
    public final float downY;
    public final int toolType;
    public final long downEventTimeMs;

    /**
     * The parameter order differs from the field declaration order: deviceId comes last, after
     * downX and downY, so callers must pass arguments in this sequence.
     */
    public NativeStrokeDescriptor(long androidStrokeId, long downEventTimeMs, int pointerId, int toolType, float downX, float downY, int deviceId) {
        this.androidStrokeId = androidStrokeId;
        this.downEventTimeMs = downEventTimeMs;
        this.pointerId = pointerId;
        this.toolType = toolType;
        this.downX = downX;
        this.downY = downY;
        this.deviceId = deviceId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativeStrokeDescriptor)) {
            return false;
        }
        NativeStrokeDescriptor nativeStrokeDescriptor = (NativeStrokeDescriptor) obj;
        if (this.androidStrokeId != nativeStrokeDescriptor.androidStrokeId || this.downEventTimeMs != nativeStrokeDescriptor.downEventTimeMs || this.pointerId != nativeStrokeDescriptor.pointerId || this.toolType != nativeStrokeDescriptor.toolType || Float.compare(this.downX, nativeStrokeDescriptor.downX) != 0 || Float.compare(this.downY, nativeStrokeDescriptor.downY) != 0 || this.deviceId != nativeStrokeDescriptor.deviceId) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Fields are folded in constructor order, from androidStrokeId first to deviceId last.
        return Integer.hashCode(this.deviceId) + android.support.v4.media.session.a.i(android.support.v4.media.session.a.i(android.support.v4.media.session.a.j(this.toolType, android.support.v4.media.session.a.j(this.pointerId, HashMix.mixLong(this.downEventTimeMs, Long.hashCode(this.androidStrokeId) * 31, 31), 31), 31), 31, this.downX), 31, this.downY);
    }

    public final String toString() {
        StringBuilder builder = StringBuilders.of(this.androidStrokeId, "NativeStrokeDescriptor(androidStrokeId=", ", downEventTimeMs=");
        // The remaining fields are appended as label and value pairs in constructor order, and the
        // text is closed with a parenthesis.
        builder.append(this.downEventTimeMs);
        builder.append(", pointerId=");
        builder.append(this.pointerId);
        builder.append(", toolType=");
        builder.append(this.toolType);
        builder.append(", downX=");
        builder.append(this.downX);
        builder.append(", downY=");
        builder.append(this.downY);
        builder.append(", deviceId=");
        builder.append(this.deviceId);
        builder.append(")");
        return builder.toString();
    }
}
