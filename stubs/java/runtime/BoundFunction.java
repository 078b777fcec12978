// Stand-in for kotlin.jvm.internal.FunctionReferenceImpl (a bound function reference) under another
// name; the last int of its constructor is not kotlin's and is not kept.
package runtime;

public abstract class BoundFunction extends kotlin.jvm.internal.FunctionReferenceImpl {
    public BoundFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
