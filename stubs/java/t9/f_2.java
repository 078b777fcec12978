// Stand-in for kotlin's FunctionReferenceImpl under its R8 name: a function reference, bound (its
// receiver read as b; the R8 form carries one int more than the served constructor) or unbound.
package t9;

import kotlin.jvm.internal.FunctionReferenceImpl;

public class f_2 extends FunctionReferenceImpl {
    public final Object b;

    public f_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags) {
        super(arity, receiver, owner, name, signature, flags);
        this.b = receiver;
    }

    public f_2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
        this.b = null;
    }
}
