/*
 * Immutable snapshot of one motion event: the action, the pointer and tool, the event time, the
 * down position, a list of samples, the pointer count, a canceled flag and the device. Equality
 * and hashing cover all ten fields in declaration order, and the text form lists them in that same
 * order.
 */
package ink.render;

import java.util.List;

import hashing.Hashes;

public final class NativeMotionSnapshot {
  public final MotionType action;
  public final int pointerId;
  public final int toolType;
  public final long eventTimeMs;
  public final float downX;
  public final float downY;
  /**
   * Raw List; equality and hashing rely on the list's own element-wise equals and hashCode, so the
   * list must not be null.
   */
  public final List samples;
  public final int pointerCount;
  public final boolean flagCanceled;
  public final int deviceId;

  public NativeMotionSnapshot(MotionType action, int pointerId, int toolType, long eventTimeMs,
      float downX, float downY, List samples, int pointerCount,
      boolean flagCanceled, int deviceId) {
    this.action = action;
    this.pointerId = pointerId;
    this.toolType = toolType;
    this.eventTimeMs = eventTimeMs;
    this.downX = downX;
    this.downY = downY;
    this.samples = samples;
    this.pointerCount = pointerCount;
    this.flagCanceled = flagCanceled;
    this.deviceId = deviceId;
  }

  @Override
  public final boolean equals(Object o) {
    if (this != o) {
      if (o instanceof NativeMotionSnapshot) {
        NativeMotionSnapshot other = (NativeMotionSnapshot) o;
        // The floats are compared with Float.compare instead of ==, so two NaN positions count as
        // equal while 0.0f and -0.0f count as different. This keeps equals consistent with the
        // float hashing used in hashCode. action is compared by reference.
        if (action == other.action && pointerId == other.pointerId && toolType == other.toolType
            && eventTimeMs == other.eventTimeMs && Float.compare(downX, other.downX) == 0
            && Float.compare(downY, other.downY) == 0 && samples.equals(other.samples)
            && pointerCount == other.pointerCount && flagCanceled == other.flagCanceled
            && deviceId == other.deviceId) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // action.hashCode is called directly, so action must not be null. The remaining fields are
    // folded in with multiplier 31 in the same order that equals uses.
    int result = action.hashCode() * 31;
    result = android.support.v4.media.session.a.j(pointerId, result, 31);
    result = android.support.v4.media.session.a.j(toolType, result, 31);
    result = android.support.v4.media.session.a.i(
        android.support.v4.media.session.a.i(Hashes.addLong(eventTimeMs, result, 31), 31, downX),
        31, downY);
    result = (samples.hashCode() + result) * 31;
    result = android.support.v4.media.session.a.k(
        android.support.v4.media.session.a.j(pointerCount, result, 31), 31, flagCanceled);
    return Integer.hashCode(deviceId) + result;
  }

  @Override
  public final String toString() {
    return "NativeMotionSnapshot(action=" + action + ", pointerId=" + pointerId + ", toolType=" + toolType
        + ", eventTimeMs=" + eventTimeMs + ", downX=" + downX + ", downY=" + downY + ", samples=" + samples
        + ", pointerCount=" + pointerCount + ", flagCanceled=" + flagCanceled + ", deviceId=" + deviceId + ")";
  }
}
