package app.canvas;

import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.functions.Function0;

/**
 * When invoked, passes code SURFACE_CREATE_CANCELLED and a message naming the request, e.g.
 * "Surface create request 7 cancelled", as an error to getInitialValue.
 */
public final class SurfaceCreateCancelAction extends kotlin.jvm.internal.Lambda implements Function0 {
    public final MethodChannel.Result getInitialValue;
    public final long getKeepJustBottom;

    public SurfaceCreateCancelAction(MethodChannel.Result aVar, long j2) {
        super(0);
        this.getInitialValue = aVar;
        this.getKeepJustBottom = j2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.getInitialValue.error("SURFACE_CREATE_CANCELLED", "Surface create request " + this.getKeepJustBottom + " cancelled", null);
        return kotlin.Unit.INSTANCE;
    }
}
