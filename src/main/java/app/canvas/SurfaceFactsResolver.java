/*
 * Resolves the current surface facts. When the gate reports the surface available, it returns the
 * session's lastSize as CanvasSurfaceFacts; otherwise it resets the session and returns null.
 */
package app.canvas;

import ink.render.FunctionRef;

public final class SurfaceFactsResolver {

    public final WindowSurfaceHolder session;
    public final SurfaceStateProbe gate;
    public final FunctionRef surfaceSource;

    public SurfaceFactsResolver(WindowSurfaceHolder session, SurfaceStateProbe gate, FunctionRef surfaceSource) {
        this.session = session;
        this.gate = gate;
        this.surfaceSource = surfaceSource;
    }

    public final CanvasSurfaceFacts resolve() {
        // The gate result is unboxed, so a null Boolean throws NullPointerException.
        boolean available = (Boolean) gate.invoke();
        WindowSurfaceHolder session = this.session;
        if (!available) {
            session.reset();
            return null;
        }
        return (CanvasSurfaceFacts) session.lastSize;
    }
}
