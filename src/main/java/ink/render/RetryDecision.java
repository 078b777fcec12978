package ink.render;

/**
 * What one recorded GL render failure leads to: RefreshRateController.INSTANCE (retry),
 * SurfaceControlHandle.INSTANCE (ignore) or ProducerExtent (fall back with the failure).
 */
public interface RetryDecision {
}
