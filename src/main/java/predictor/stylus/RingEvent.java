/*
 * Two constants without fields or behaviour; declaration order fixes their ordinals.
 */
package predictor.stylus;

public enum RingEvent {
    GESTURE_ENDED,
    RING_DISARMED;
}
