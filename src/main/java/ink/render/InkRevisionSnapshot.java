package ink.render;

/**
 * One entry of a stroke's revision trace, as handed to InkDebugLogger.LOG_TRACE.
 */
public final class InkRevisionSnapshot {
}
