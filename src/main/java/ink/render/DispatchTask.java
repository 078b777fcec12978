/*
 * Passes a mesh render failure to a compositor's frameListener when invoked. Every opcode value
 * takes the same action, so the opcode does not change the behaviour.
 */
package ink.render;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class DispatchTask extends Lambda implements Function0 {
    public DispatchTask(FrontBufferedCompositor frontBufferedCompositor, MeshRenderFailure failure, int i) {
        super(0);
        this.opcode = i;
        this.owner = frontBufferedCompositor;
        this.payload = failure;
    }

    public final Object invoke() {
        FrontBufferedCompositor owner = this.owner;
        MeshRenderFailure payload = this.payload;
        switch (opcode) {
            case 0:
                ((Function1) owner.frameListener).invoke(payload);
                return Unit.INSTANCE;
            case 1:
                ((Function1) owner.frameListener).invoke(payload);
                return Unit.INSTANCE;
            default:
                ((Function1) owner.frameListener).invoke(payload);
                return Unit.INSTANCE;
        }
    }
    public final int opcode;
    public final MeshRenderFailure payload;
    public final FrontBufferedCompositor owner;
}
