package app.canvas;

/**
 * Why a submission pairer was closed or invalidated: capacity exceeded, sequence mismatch,
 * producer change or an external detail.
 */
public interface CapacityResult {
}
