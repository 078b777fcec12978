package app.crash;

/** The clock the Minerix SDK stamps requests and debounces with. */
public final class CanvasDisplayInfo {
    private CanvasDisplayInfo() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
