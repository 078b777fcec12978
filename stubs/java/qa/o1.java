// Stand-in for kotlinx.serialization.internal.StringSerializer under its R8 name: the served singleton.
package qa;

public final class o1 extends DelegatingSerializer {
    public static final o1 a = new o1();
    public static final o1 INSTANCE = a;

    private o1() {
        super(kotlinx.serialization.internal.StringSerializer.INSTANCE);
    }
}
