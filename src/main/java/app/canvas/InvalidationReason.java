/*
 * Three invalidation outcome constants; the enum carries no fields or methods.
 */
package app.canvas;

public enum InvalidationReason {
    IGNORE,
    REFRESH,
    MOVED,
}
