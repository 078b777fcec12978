// Stand-in for kotlin.jvm.internal.FunctionReferenceImpl under its R8 name (kotlin-stdlib is served).
package t9;

public abstract class f_2 extends kotlin.jvm.internal.FunctionReferenceImpl {
    public f_2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
