// Stand-in for kotlinx.serialization.internal.IntSerializer under its R8 name: the served singleton.
package qa;

public final class k0_2 extends DelegatingSerializer {
    public static final k0_2 a = new k0_2();
    public static final k0_2 INSTANCE = a;

    private k0_2() {
        super(kotlinx.serialization.internal.IntSerializer.INSTANCE);
    }
}
