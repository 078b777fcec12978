/*
 * Two display-mode choices, each paired with a fixed string name.
 */
package app.canvas;

public enum DisplayModeType {
    CURRENT_DISPLAY_MODE("currentDisplayMode"),
    SAFETY_DEFAULT("safetyDefault");

    public final String wireName;

    DisplayModeType(String wireName) {
        this.wireName = wireName;
    }
}
