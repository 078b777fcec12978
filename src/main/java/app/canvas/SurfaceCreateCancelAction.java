package app.canvas;

import kotlin.jvm.functions.Function0;

/**
 * When invoked, passes code SURFACE_CREATE_CANCELLED and a message naming the request, e.g.
 * "Surface create request 7 cancelled", to getInitialValue.
 */
public final class SurfaceCreateCancelAction extends t9.h_2 implements Function0 {
    public final io.flutter.plugin.common.a getInitialValue;
    public final long getKeepJustBottom;

    public SurfaceCreateCancelAction(io.flutter.plugin.common.a aVar, long j2) {
        super(0);
        this.getInitialValue = aVar;
        this.getKeepJustBottom = j2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.getInitialValue.c(null, "SURFACE_CREATE_CANCELLED", "Surface create request " + this.getKeepJustBottom + " cancelled");
        return c9.v_2.a;
    }
}
