// Stand-in for kotlin.jvm.internal.Lambda under its R8 name: the base of the paywall tasks.
package t9;

@SuppressWarnings("rawtypes")
public abstract class h_2 extends kotlin.jvm.internal.Lambda {
    public h_2(int arity) {
        super(arity);
    }
}
