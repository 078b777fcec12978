// Stand-in for kotlin.jvm.internal.Lambda under its R8 name (kotlin-stdlib is served).
package t9;

public abstract class h_2<R> extends kotlin.jvm.internal.Lambda<R> {
    public h_2(int arity) {
        super(arity);
    }
}
