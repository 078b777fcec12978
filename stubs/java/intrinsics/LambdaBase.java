// Stand-in for kotlin.jvm.internal.Lambda under a renamed name (kotlin-stdlib is served).
package intrinsics;

public abstract class LambdaBase<R> extends kotlin.jvm.internal.Lambda<R> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
