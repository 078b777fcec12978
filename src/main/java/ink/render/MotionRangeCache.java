/*
 * Returns a device's pressure axis maximum, querying InputDevice once per device id and caching
 * the result in a shared map.
 */
package ink.render;

import android.view.InputDevice;

import java.util.HashMap;

public abstract class MotionRangeCache {

    public static final HashMap pressureCache = new HashMap();

    public static float getPressureMax(int deviceId) {
        Object cached = pressureCache.get(deviceId);
        if (cached == null) {
            InputDevice device = InputDevice.getDevice(deviceId);
            InputDevice.MotionRange range = device != null ? device.getMotionRange(2) : null;
            float max = range != null ? range.getMax() : 0.0F;
            // NaN, infinite, zero or negative maxima, including the 0.0 used for a missing device
            // or range, become 1.0, which is cached too.
            Object boxed = !(Math.abs(max) <= Float.MAX_VALUE) || !(max > 0.0F) ? Float.valueOf(1.0F) : Float.valueOf(max);
            pressureCache.put(deviceId, boxed);
            return ((Number) boxed).floatValue();
        }
        return ((Number) cached).floatValue();
    }
}
