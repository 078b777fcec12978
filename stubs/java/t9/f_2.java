// Stand-in for kotlin's FunctionReferenceImpl under its R8 name: a bound function reference whose
// receiver the subclass reads as b. The R8 form carries one int more than the served constructor.
package t9;

import kotlin.jvm.internal.FunctionReferenceImpl;

public class f_2 extends FunctionReferenceImpl {
    public final Object b;

    public f_2(int arity, Object receiver, Class owner, String name, String signature, int flags, int extraFlags) {
        super(arity, receiver, owner, name, signature, flags);
        this.b = receiver;
    }
}
