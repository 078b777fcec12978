// Stand-in for kotlinx.serialization.internal.BooleanSerializer under its R8 name: the served singleton.
package qa;

public final class f_2 extends DelegatingSerializer {
    public static final f_2 a = new f_2();
    public static final f_2 INSTANCE = a;

    private f_2() {
        super(kotlinx.serialization.internal.BooleanSerializer.INSTANCE);
    }
}
