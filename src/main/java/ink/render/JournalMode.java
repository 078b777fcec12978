/*
 * Two modes, PASS_THROUGH and JOURNALED, with no behaviour attached to either here.
 */
package ink.render;

public enum JournalMode {
    PASS_THROUGH,
    JOURNALED;

    private JournalMode() {
    }
}
