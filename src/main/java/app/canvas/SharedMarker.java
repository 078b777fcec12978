/*
 * Stateless UnderlayState with a shared instance in SHARED.
 */
package app.canvas;

public final class SharedMarker implements UnderlayState { public static final SharedMarker SHARED = new SharedMarker(); }
