/*
 * Holds seven PointerType singletons plus static helpers. With no instance fields and no equals
 * override, the constants differ only by identity and are compared with ==.
 */
package ink.render;

import app.crash.HashMix;

public final class PointerType {
    public static final int[] slot = new int[1];
    public static final PointerType INSTANCE = new PointerType();
    public static final PointerType INSTANCE_2 = new PointerType();
    public static final PointerType INSTANCE_3 = new PointerType();
    public static final PointerType INSTANCE_4 = new PointerType();
    public static final PointerType INSTANCE_5 = new PointerType();
    /** StrokeRenderer's diff results: nothing changed, or everything must be redrawn. */
    public static final PointerType UNCHANGED = new PointerType();
    public static final PointerType FULL_REDRAW = new PointerType();

    /**
     * 把 MotionEvent 的工具类型转成可读名称，如 "STYLUS(2)"；未知值记为 OTHER。
     */
    public static final String toolTypeName(int toolType) {
        // Codes 0 to 4 map to UNKNOWN, FINGER, STYLUS, MOUSE and ERASER, following the order of
        // the MotionEvent tool type constants; any other value, negatives included, is labelled
        // OTHER and still shows its number.
        return HashMix.concat(toolType != 0
                ? toolType != 1 ? toolType != 2 ? toolType != 3 ? toolType != 4 ? "OTHER(" : "ERASER(" : "MOUSE(" : "STYLUS(" : "FINGER("
                : "UNKNOWN(", toolType, ")");
    }

    /**
     * 按 key 查找模式，找不到时返回 OFF。
     */
    public static FeatureMode modeForKey(String key) {
        java.util.Iterator iterator = FeatureMode.ENTRIES.iterator();
        Object found;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (!((FeatureMode) found).key.equals(key));
        FeatureMode mode = (FeatureMode) found;
        if (mode == null) {
            return FeatureMode.OFF;
        }
        return mode;
    }

    public boolean accepts(String key) {
        // Enters and leaves this object's monitor through an empty block, then answers false for
        // every key.
        synchronized (this) {}
        return false;
    }
}
