/*
 * The two results a present can have: presented, or fallback.
 */
package ink.render;

public enum PresentOutcome {
    PRESENTED,
    FALLBACK;

    PresentOutcome() {
    }
}
