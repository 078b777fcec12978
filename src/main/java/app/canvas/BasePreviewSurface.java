/*
 * Abstract base for preview surfaces; it adds nothing to the Observable contract.
 */
package app.canvas;

public abstract class BasePreviewSurface implements Observable {
}
