// Stand-in for kotlinx.serialization.internal.LongSerializer under its R8 name: the served singleton.
package qa;

public final class p0_2 extends DelegatingSerializer {
    public static final p0_2 a = new p0_2();
    public static final p0_2 INSTANCE = a;

    private p0_2() {
        super(kotlinx.serialization.internal.LongSerializer.INSTANCE);
    }
}
